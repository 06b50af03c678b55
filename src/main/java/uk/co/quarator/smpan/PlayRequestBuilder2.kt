package uk.co.quarator.smpan

import android.content.Context
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.mediaselector.MediaSelectorClient
import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.PlayRequestMetadatum
import uk.co.quarator.smpan.avmonitoring.SessionId
import uk.co.quarator.smpan.exoplayer.BuildConfig as ExoplayerBuildConfig
import uk.co.quarator.smpan.exoplayer.MediaPlayerFactory
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.media.model.MediaSelectorLoader
import uk.co.quarator.smpan.playrequest.PlaybackSession2
import uk.co.quarator.smpan.playrequest.PlaybackSessionBuilder
import uk.co.quarator.smpan.stats.av.AvStatsListener

/**
 * Factories left unset are created in createPlayRequest on first use and then reused by later
 * requests.
 */
open class PlayRequestBuilder2 private constructor(
        private val context: Context,
        val mediaSelectorHost: String,
        val playerHost: String
) {

    private lateinit var mediaSelectorClient: MediaSelectorClient
    private lateinit var mediaDecoderFactory: PlayerProvider
    private lateinit var mediaContentIdentifierFactory: MediaModelLoader
    private lateinit var mediaContentIdentifierCreatorFactory: MediaModelResolver
    private lateinit var playbackConfigAdapter: PlayerComponentProvider


    private val exoplayerProductName = "exoplayerVersion"

    /**
     * Rebuilt on every read. It reads playbackConfigAdapter, so it must only be read after
     * createPlayRequest has set that field, or the lateinit access throws.
     */
    private val playRequestMetadata: List<PlayRequestMetadatum>
        get() {
            val playRequestMetadata = mutableListOf<PlayRequestMetadatum>()
            val playerVersionMetadata = arrayOf<PlayRequestMetadatum>(
                    PlayRequestMetadatum("DashVideoOnDemandPlayRequestBuilder", "1.1.1"),
                    PlayRequestMetadatum(exoplayerProductName, ExoplayerBuildConfig.EXO_PRODUCT_VERSION),
                    PlayRequestMetadatum(ExoplayerBuildConfig.PRODUCT_NAME, ExoplayerBuildConfig.PRODUCT_VERSION),
                    PlayRequestMetadatum("MediaSelectorClient", "5.2.0"),
                    PlayRequestMetadatum("ConfigService", "1.0.1"))

            playRequestMetadata.addAll(playerVersionMetadata.asList())

            // Appended after the fixed version entries, so it is always the last item in the list.
            playRequestMetadata.add(
                    PlayRequestMetadatum(
                    "ConfigServiceIsOn",
                    playbackConfigAdapter.components.enabled.toString()
            ))

            return playRequestMetadata
        }

    /**
     * Builds a play request for the given vpid, creating on first use any factory that has not been set yet.
     */
    fun createPlayRequest(vpid: String, avStatisticsProvider: AvStatsListener): PlaybackSessionBuilder {
        // Once this factory exists, a client passed to setMediaSelectorClient later is not used,
        // so set the client before the first request.
        if (!this::mediaContentIdentifierFactory.isInitialized) {
            // With no client, each load builds its own MediaSelectorLoader from the host pair and
            // a fixed device label.
            if (!this::mediaSelectorClient.isInitialized) {
                mediaContentIdentifierFactory = MediaModelLoader { mediaId ->
                    MediaSelectorLoader(
                        mediaId,
                        UserAgent(mediaSelectorHost, playerHost),
                        "mobile-phone-main"
                    )
                }
            } else {
                mediaContentIdentifierFactory = MediaModelLoader { mediaId ->
                    MediaSelectorLoader(mediaId, mediaSelectorClient)
                }
            }
        }

        if (!this::mediaDecoderFactory.isInitialized) {
            mediaDecoderFactory = DefaultPlayerProvider(
                context,
                MediaPlayerFactory()
            )
        }
        if (!this::playbackConfigAdapter.isInitialized) playbackConfigAdapter = FeatureToggleProvider(context)
        if (!this::mediaContentIdentifierCreatorFactory.isInitialized) {
            // The !! throws NullPointerException if createPlayer returns null.
            val mp4DecoderFactory = PlayerFactoryBuilder(context).createPlayer(UserAgent(mediaSelectorHost, playerHost))!!
            mediaContentIdentifierCreatorFactory = DecoderFactoryAdapter(mp4DecoderFactory)
        }

        // loadModel and resolveModel are called here on every request, not later when the returned
        // builder is used.
        val playSession = PlaybackSession2.newBuilder(
            mediaContentIdentifierCreatorFactory.resolveModel(
                mediaDecoderFactory,
                mediaContentIdentifierFactory.loadModel(vpid),
                mediaSelectorHost,
                playerHost),
            MediaMetadata.MediaKind.ON_DEMAND,
            MediaMetadata.MediaAvType.VIDEO,
            avStatisticsProvider
        )
            .withAvMonitor(SessionId("DashVideoOnDemandMediaDecoder"))
            .withAvMonitorTimer(MediaId("1.0.5"))
            .withMonitoringObservers(playRequestMetadata)

        return playSession
    }

    /**
     * Only takes effect if called before the first createPlayRequest. Returns this for chaining.
     */
    fun setMediaSelectorClient(mediaSelectorClient: MediaSelectorClient): PlayRequestBuilder2 {
        this.mediaSelectorClient = mediaSelectorClient
        return this
    }
}
