/*
 * Builds telemetry URLs for provisioning, heartbeat, progress and error events and hands each one
 * to a CdnPinger. Every URL starts with baseUrl and continues with slash-separated fields, and
 * missing values are written as '-'. The private helpers turn heartbeat fields into these path
 * strings. sendProvisioning renews the session id in the shared SessionIdProvider, and the other
 * senders read whatever id is current. A URL that fails to parse is printed and is not sent.
 */
package uk.co.quarator.smpan

import java.math.RoundingMode
import java.net.MalformedURLException
import java.net.URL
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.NoMediaId
import uk.co.quarator.smpan.avmonitoring.NoSessionId
import uk.co.quarator.smpan.avmonitoring.SessionId
import uk.co.quarator.smpan.avmonitoring.SessionIdProvider
import uk.co.quarator.smpan.avmonitoring.ping.CdnPinger
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.ContentMetadata
import uk.co.quarator.smpan.media.model.MediaContentSource
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playrequest.errors.SmpError

internal class MonitoringReporter(
    private val sender: CdnPinger,
    private val sessionIdentifierProvider: SessionIdProvider,
    playerName: String,
    playerVersion: String
) : Reporter {
    /**
     * Default endpoint; setBaseUrl replaces it for every later report.
     */
    private var baseUrl = "https://r.telemetry.example"
    /**
     * An empty player name or version is reported as '-', so the path keeps its number of fields.
     */
    private val playerName: String = orDash(playerName)
    private val playerVersion: String = orDash(playerVersion)

    override fun sendHeartbeat(heartBeat: Heartbeat, vararg varArgs: Reporter.Metric) {
        val vpid = heartBeat.contentIdentifier
        val mediaType = avTypeName(heartBeat.avType)
        val mediaTypeSecondary = mediaTypeName(heartBeat.mediaKind)
        val contentSupplier = resolveContentSupplier(heartBeat)
        val contentOrigin = heartBeat.contentOrigin
        val smpSessionId = sessionIdentifierProvider.sessionId
        try {
            var urlString = String.format(
                "%s/ps/av/0/-/%s/%s/%s/%s/%s/-/-/%s/%s/%s/%s/-/%s/",
                baseUrl, decoderLibraryName(heartBeat.sessionId), decoderLibraryVersion(heartBeat.mediaId), playerName, playerVersion, smpSessionId,
                contentSupplier, contentOrigin, mediaType, mediaTypeSecondary, vpid
            )
            // Only the first metric is checked, and its value is added straight after the final
            // slash; for example, key mediationTime with value 250 makes the URL end in '/250'.
            if (varArgs.isNotEmpty() && varArgs[0].key == "mediationTime") {
                urlString += varArgs[0].value
            }
            sender.ping(URL(urlString))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

    }

    override fun sendProgressHeartbeat(heartBeat: Heartbeat) {
        val vpid = heartBeat.contentIdentifier
        val mediaType = avTypeName(heartBeat.avType)
        val mediaTypeSecondary = mediaTypeName(heartBeat.mediaKind)
        val contentSupplier = resolveContentSupplier(heartBeat)
        val contentOrigin = heartBeat.contentOrigin
        val progress = heartBeat.mediaProgress
        val videoPosition = formatSeconds(progress.position())
        val videoLength = formatSeconds(progress.duration)
        val smpSessionId = sessionIdentifierProvider.sessionId
        val bitrate = resolveBitrate(heartBeat)
        try {
            val urlString = String.format("%s/i/av/0/-/%s/%s/%s/%s/%s/-/-/%s/%s/%s/%s/-/%s/-/%s/-/-/-/%s/%s/", baseUrl,
                decoderLibraryName(heartBeat.sessionId), decoderLibraryVersion(heartBeat.mediaId), playerName, playerVersion, smpSessionId,
                contentSupplier, contentOrigin, mediaType, mediaTypeSecondary, vpid, bitrate, videoPosition, videoLength)
            sender.ping(URL(urlString))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

    }

    private fun resolveContentSupplier(heartBeat: Heartbeat): String {
        // UNKNOWN and a supplier whose text is empty both become '-'.
        return if (heartBeat.contentSupplier != MediaContentSource.UNKNOWN && heartBeat.contentSupplier.toString().isNotEmpty()) heartBeat.contentSupplier.toString() else "-"
    }

    private fun resolveBitrate(heartBeat: Heartbeat): String {
        val bitrate = heartBeat.bitrate
        // A missing bitrate or a value of zero becomes '-'; a value of 1500 stays '1500'.
        return if (bitrate == null || bitrate.value == 0) "-" else bitrate.value.toString()
    }

    override fun sendErrorReport(heartBeat: Heartbeat, smpError: SmpError) {
        val vpid = heartBeat.contentIdentifier
        val mediaType = avTypeName(heartBeat.avType)
        val mediaTypeSecondary = mediaTypeName(heartBeat.mediaKind)
        // An UNKNOWN origin is replaced with a '-' origin here, while the other senders format
        // contentOrigin as it is.
        val contentOrigin = if (heartBeat.contentOrigin == ContentMetadata.UNKNOWN) ContentMetadata("-") else heartBeat.contentOrigin
        val smpSessionId = sessionIdentifierProvider.sessionId
        val contentSupplier = resolveContentSupplier(heartBeat)
        val bitrate = resolveBitrate(heartBeat)
        val errorMessage = orDash(sanitize(smpError.message()))
        try {
            // Position and length are fixed at '0.0'; the error id and the sanitised message end
            // the path.
            val urlString = String.format("%s/e/av/0/-/%s/%s/%s/%s/%s/-/-/%s/%s/%s/%s/-/%s/-/%s/-/-/-/%s/%s/%s/%s/", baseUrl,
                decoderLibraryName(heartBeat.sessionId), decoderLibraryVersion(heartBeat.mediaId), playerName, playerVersion, smpSessionId,
                contentSupplier, contentOrigin, mediaType, mediaTypeSecondary, vpid, bitrate, "0.0", "0.0", smpError.id(), errorMessage
            )
            sender.ping(URL(urlString))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

    }

    override fun sendProvisioning(
        vpid: ContentIdentifier,
        avType: MediaMetadata.MediaAvType,
        mediaType: MediaMetadata.MediaKind,
        vararg extendedReportingMetrics: Reporter.Metric
    ) {
        // The id is renewed first, so this ping and every later heartbeat carry the new session
        // id.
        sessionIdentifierProvider.renewSessionId()
        val smpSessionId = sessionIdentifierProvider.sessionId
        val mediaTypePrimary = avTypeName(avType)
        val mediaTypeSecondary = mediaTypeName(mediaType)
        try {
            val urlString = String.format(
                "%s/p/av/0/-/-/-/%s/%s/%s/-/-/-/-/%s/%s/-/%s",
                baseUrl, playerName, playerVersion, smpSessionId, mediaTypePrimary, mediaTypeSecondary, vpid
            )
            val builder = StringBuilder(urlString)
            // Each extra metric adds '/key/value'; for example, key a with value 1 adds '/a/1'.
            // The base format has no trailing slash, so the pairs join it directly.
            for (extendedReportingMetric in extendedReportingMetrics) {
                builder.append(String.format("/%s/%s", extendedReportingMetric.key, extendedReportingMetric.value))
            }
            sender.ping(URL(builder.toString()))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

    }

    private fun sanitize(string: String): String {
        // Turns each run of non-word characters into one '~'; for example, 'Network error: 404'
        // becomes 'Network~error~404', so the message stays within one path segment.
        return string.replace("\\W+".toRegex(), "~")
    }

    private fun decoderLibraryName(libraryName: SessionId): String {
        // A NoSessionId becomes '-'; any other SessionId gives its value.
        return if (libraryName is NoSessionId) "-" else libraryName.value
    }

    private fun decoderLibraryVersion(libraryVersion: MediaId): String {
        // A NoMediaId becomes '-'; any other MediaId gives its value.
        return if (libraryVersion is NoMediaId) "-" else libraryVersion.value
    }

    private fun avTypeName(type: MediaMetadata.MediaAvType): String {
        // Anything other than AUDIO is reported as video.
        return if (type == MediaMetadata.MediaAvType.AUDIO) "audio" else "video"
    }

    private fun mediaTypeName(kind: MediaMetadata.MediaKind): String {
        // Anything other than ON_DEMAND is reported as live.
        return if (kind == MediaMetadata.MediaKind.ON_DEMAND) "ondemand" else "live"
    }

    private fun formatSeconds(timeInMillis: Long): String {
        // UK symbols make '.' the decimal separator on any device locale. For example, 1250 ms is
        // 1.25 s, which HALF_UP rounds to '1.3', and 60000 ms gives '60.0' because at least one
        // fraction digit is kept.
        val symbols = DecimalFormatSymbols(Locale.UK)
        val mediaProgressFormat = DecimalFormat("#.#", symbols)
        mediaProgressFormat.roundingMode = RoundingMode.HALF_UP
        mediaProgressFormat.minimumFractionDigits = 1
        val seconds = timeInMillis.toDouble() / 1000.0
        return mediaProgressFormat.format(seconds)
    }

    private fun orDash(string: String): String {
        return if (string.isEmpty()) "-" else string
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }
}
