/*
 * Turns a stored DownloadEntity plus a DownloadState into a DownloadModel for one episode. Nearly
 * every field is read from the entity's customData string map: missing text defaults to an empty
 * string and missing flags default to false. JSON entries are decoded with Gson and fall back to
 * empty values on any exception. Image links are resolved to local file paths from the entity's
 * download items. The expiry date comes from the DownloadExpiryProvider only once the download has
 * completed.
 */
package uk.co.quarator.iplayer.downloads

import app.stats.time.TimeInterval
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import uk.co.quarator.downloadmanager.DashDownloadItem
import uk.co.quarator.downloadmanager.DownloadEntity
import uk.co.quarator.downloadmanager.items.FileDownloadItem

class DownloadModelMapper(private val rightsProvider: DownloadExpiryProvider) {

    /**
     * The positional arguments below must stay in the DownloadModel constructor's order, and
     * canBeDownloaded is fixed to true. This throws from getLocalPath when either image item is
     * missing or of another type, and from getAvailabilityDate when availableUntil is not a whole
     * number.
     */
    fun toEpisodeDownload(downloadEntity: DownloadEntity, downloadState: DownloadModel.DownloadState): DownloadModel {
        val customData = downloadEntity.customData
        val availableUntil = customData["availableUntil"]
        val identifier = customData["identifier"] ?: ""
        val id = downloadEntity.id
        val brandId = customData["brandId"] ?: ""
        val thumbnailLink = getLocalPath(downloadEntity, "mediumImageURL")
        val episodeImageLink = getLocalPath(downloadEntity, "largeImageURL")
        val episodeTitle = customData["title"] ?: ""
        val subtitle = customData["subtitle"] ?: ""
        val synopsis = customData["synopsis"] ?: ""
        // toBoolean is true only for "true" in any letter case, so every other value and a missing
        // key both give false.
        val useSignedVid = customData["useSignedVid"]?.toBoolean() ?: false
        val duration = customData["duration"] ?: ""
        val durationInSeconds = parseDurationSeconds(customData["duration_secs"])
        val masterbrand = customData["masterbrand"] ?: ""
        val guidance = customData["guidance"] ?: ""
        val guidanceWarningText = customData["guidanceWarningText"] ?: ""
        val topLevelContainer = customData["topLevelContainer"] ?: ""
        val seriesId = customData["seriesId"] ?: ""
        val firstBroadcast = customData["firstBroadcast"] ?: ""
        val playbackThresholds = parsePlaybackThresholds(customData)
        val expiry = getAvailabilityDate(downloadEntity, availableUntil, downloadState)
        val baseImageUrl = customData["baseImageURL"] ?: ""
        val rrcDescriptionLarge = customData["rrc_description_large"] ?: ""
        val hasRRC = customData["has_rrc"]?.toBoolean() ?: false
        val availability = customData["availability"] ?: ""
        val encodingRate = customData["enc_br"] ?: ""
        val ageBrackets = parseAgeBrackets(customData)

        return DownloadModel(
            identifier, id, brandId, thumbnailLink, episodeImageLink, episodeTitle, subtitle,
            synopsis, useSignedVid, duration, durationInSeconds, masterbrand, guidance,
            guidanceWarningText, topLevelContainer, seriesId, firstBroadcast, playbackThresholds,
            expiry = expiry, imageBaseUrl = baseImageUrl, rrcMessage =  rrcDescriptionLarge,
            hasRRC = hasRRC, availability = availability, canBeDownloaded = true, mediaBitRate = encodingRate,
            downloadState = downloadState, ageBrackets = ageBrackets
        )
    }

    /**
     * Keeps only the digits and reads them as an Int, so "1,800s" becomes 1800 and "1.5" becomes
     * 15. Null gives 0 directly. A value with no digits strips to an empty string and a digit run
     * beyond Int range overflows; toInt throws for both, and that exception is caught and returns
     * 0.
     */
    fun parseDurationSeconds(duration: String?): Int {
        return try {
            duration?.replace("[^\\d]".toRegex(), "")?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }

    private fun parsePlaybackThresholds(customData: Map<String, String>) = try {
        Gson().fromJson(customData["playbackThresholds_2"], DownloadPlaybackThresholds::class.java).run(PlaybackThresholds.PlaybackThresholdsFactory::create)
    } catch (e: Exception) {
        PlaybackThresholds(
            AnalyticsThresholds(listOf()),
            UserActivity(TimeInterval.FACTORY.ofSeconds(0), TimeInterval.FACTORY.ofSeconds(0)),
            ExperimentThresholds(TimeInterval.FACTORY.ofSeconds(0), TimeInterval.FACTORY.ofSeconds(0))
        )
    }

    private fun parseAgeBrackets(customData: Map<String, String>): List<String> = try {
        Gson().fromJson<List<String>>(customData["ageBrackets"], AgeBracketsTypeToken().type)
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * Completed downloads use the provider's expiry date, or null when the provider has none.
     * Other states read availableUntil as epoch milliseconds and return null when that key is
     * absent.
     */
    private fun getAvailabilityDate(downloadEntity: DownloadEntity, availabilityString: String?, state: DownloadModel.DownloadState): Calendar? {
        return if (state is DownloadModel.DownloadState.DownloadCompleted) {
            rightsProvider.getExpiryDate(downloadEntity)?.let { expiryDate ->
                Calendar.getInstance().also { it.time = expiryDate }
            }
        } else {
            availabilityString?.let { expiryDateMilliseconds ->
                Calendar.getInstance().also { it.timeInMillis = expiryDateMilliseconds.toLong() }
            }
        }
    }

    // Types 1 and 2 are smooth streams and have no local path
    private fun getLocalPath(downloadEntity: DownloadEntity, typeKey: String) = (downloadEntity.downloadItems[typeKey] as DashDownloadItem).let {
        // The item is cast without a null check, so a missing key throws. Type 8 uses the item's
        // own URI path, and type 3 uses the local URI of its FileDownloadItem; every other type
        // throws with the same message.
        when (it.type) {
            1, 2 -> throw IllegalArgumentException("Attempting to obtain local URI for smooth stream")
            8 -> it.uri.path
            3 -> (it as FileDownloadItem).localUri.path
            else -> throw IllegalArgumentException("Attempting to obtain local URI for smooth stream")
        }
    }

    /**
     * Subclassing TypeToken keeps the List<String> type argument at runtime, which Gson needs
     * because generic types are erased.
     */
    class AgeBracketsTypeToken : TypeToken<List<String>>()
}
