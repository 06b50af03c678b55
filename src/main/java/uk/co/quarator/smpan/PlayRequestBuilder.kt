/*
 * Builds a playback session builder for DRM-protected DASH content. It decodes the license data
 * into key data and a key id, wraps a local media builder in DRM media content, and attaches fixed
 * monitoring ids and metadata. The decoder and adapter factories get defaults on first use. The
 * optional subtitle path must be set through the fluent setter before createPlayRequest.
 */
package uk.co.quarator.smpan

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import uk.co.quarator.smpan.media.model.DrmMediaContent
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.PlayRequestMetadatum
import uk.co.quarator.smpan.avmonitoring.SessionId
import uk.co.quarator.smpan.drm.DrmConfig
import uk.co.quarator.smpan.playrequest.PlaybackSession2
import uk.co.quarator.smpan.playrequest.PlaybackSessionBuilder
import uk.co.quarator.smpan.stats.av.AvStatsListener

internal class PlayRequestBuilder(private val context: Context, private val cacheDataSourceFactory: CacheDataSource.Factory) {
    /**
     * These two factories are only assigned in createPlayRequest, which fills each with a default
     * if it is still unset.
     */
    private lateinit var exoAdapterFactory: ExoAdapterFactory
    private lateinit var decoderFactory: PlayerSetup
    private var drmConfig: DrmConfig = DrmConfig()
    /**
     * Null means no subtitle. Once set, the path stays for every later request made by the same
     * builder.
     */
    private var subtitleFilePath: String? = null


    fun setSubtitleFilePath(subtitleFilePathString: String): PlayRequestBuilder {
        subtitleFilePath = subtitleFilePathString
        return this
    }

    fun createPlayRequest(mpdUri: String, licenseData: ByteArray, avStatisticsConsumer: AvStatsListener): PlaybackSessionBuilder {

        // The isInitialized check keeps a factory that is already set across calls instead of
        // creating a new one each time.
        if (!::decoderFactory.isInitialized) {
            decoderFactory = MediaSourceSetup()
        }
        if (!::exoAdapterFactory.isInitialized) {
            exoAdapterFactory = DefaultExoAdapterFactory()
        }

        // A single decode supplies both values: the key data goes to the media builder and the key
        // id to the DRM wrapper.
        val decodedLicense = drmConfig.decode(licenseData)

        val localMedia = LocalMediaBuilder(context,
                                  decoderFactory,
                                  exoAdapterFactory,
                                  cacheDataSourceFactory,
                                  decodedLicense.keyData,
                                  mpdUri,
                                  subtitleFilePath)
        val mediaSource = DrmMediaContent(localMedia, decodedLicense.keyId)
        return PlaybackSession2.newBuilder(mediaSource, MediaMetadata.MediaKind.ON_DEMAND, MediaMetadata.MediaAvType.VIDEO, avStatisticsConsumer)
                .withAvMonitor(SessionId("DashWidevineMediaDecoder"))
                .withAvMonitorTimer(MediaId("0.14.1"))
                .withMonitoringObservers(
                        listOf(
                                PlayRequestMetadatum(key = "WidevineExoPlayerV2Adapter", value = "0.2.0"),
                                PlayRequestMetadatum(key = "exoPlayerVersion", value = "1.0.0-2.12.0"),
                                PlayRequestMetadatum(key = "DashWideVinePlayRequestBuilder", value = "0.14.0")))
    }
}
