package uk.co.quarator.smpan

import android.content.Context
import app.errors.EventBus
import uk.co.quarator.smpan.exoplayer.MediaPlayerFactory
import uk.co.quarator.smpan.livetolerance.HideDelay
import uk.co.quarator.smpan.livetolerance.RepeatingScheduler
import uk.co.quarator.smpan.logging.EventLogger
import uk.co.quarator.smpan.playercontroller.ForceEndOfPlaybackWhenPositionExceedDuration
import uk.co.quarator.smpan.playercontroller.SeekToLiveHeadWhenStartExceedsPosition
import uk.co.quarator.smpan.preferences.SharedPreferencesSubtitlesSettings
import uk.co.quarator.smpan.stats.interaction.UserInteractionStatisticsProvider
import uk.co.quarator.smpan.subtitles.SubtitleDelegate
import uk.co.quarator.smpan.useragent.ProductToken
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder

/**
 * Builds a player: its event bus, state machine and controller, decoding with ExoPlayer, and its
 * listeners called on the main thread.
 */
class SMPBuilder private constructor(
        private val context: Context,
        private val productName: String,
        private val productVersion: String,
        private val statisticsProvider: UserInteractionStatisticsProvider
) {
    private var progressUpdateInterval: HideDelay = HideDelay.of(1000L)
    private var mediaPlayerFactory: MediaPlayerFactory = MediaPlayerFactory()

    /**
     * How often progress is announced while playing.
     */
    fun withProgressUpdateInterval(interval: HideDelay): SMPBuilder {
        progressUpdateInterval = interval
        return this
    }

    /**
     * The decoding library's player; ExoPlayer unless another is given.
     */
    fun withMediaPlayerFactory(factory: MediaPlayerFactory): SMPBuilder {
        mediaPlayerFactory = factory
        return this
    }

    fun build(): SmpPlayer {
        val eventBus = EventBus()
        val fsm = PlayerStateMachine(eventBus)
        val playerProvider = DefaultPlayerProvider(context, mediaPlayerFactory)
        val decoderFactory = PlayerReadyRegistry { callback ->
            val userAgent = UserAgentStringBuilder()
            userAgent.addToken(ProductToken(productName, productVersion))
            callback.onReady(playerProvider.createPlayer(userAgent))
        }
        // Each decoder that playback starts with shows on the media layers' current surface and
        // subtitles.
        val surfaceStackManager = SurfaceStackManager()
        val canManagePlayer = object : CanManagePlayer {
            override fun setDecoder(decoder: MediaPlayer3?) {
                decoder?.let { surfaceStackManager.attach(it) }
            }

            override fun release() = surfaceStackManager.reset()
        }
        val decoderManager = DecoderManager(decoderFactory, eventBus, canManagePlayer, FsmDecoderEvents(fsm),
                EventBusForwarder(eventBus), DecoderLoggerAdapter(EventLogger.NO_OP))
        val playerController = PlayerController(fsm, eventBus, decoderManager, canManagePlayer, RepeatingScheduler(),
                progressUpdateInterval, HideDelay.of(PAUSE_TIMEOUT_MS))
        fsm.initialise(playerController, eventBus)
        ForceEndOfPlaybackWhenPositionExceedDuration(playerController, eventBus)
        SeekToLiveHeadWhenStartExceedsPosition(playerController, eventBus, HideDelay.of(LIVE_TOLERANCE_MS))
        val subtitleDelegate = SubtitleDelegate(SharedPreferencesSubtitlesSettings(context), eventBus)
        val observable = ExecutorListenerProxy(PlayerStateObservable(eventBus, subtitleDelegate), MainThreadExecutor())
        return DefaultSmpPlayer(playerController, eventBus, subtitleDelegate, observable, surfaceStackManager)
    }

    companion object {
        private const val PAUSE_TIMEOUT_MS = 30 * 60 * 1000L
        private const val LIVE_TOLERANCE_MS = 30 * 1000L

        @JvmStatic
        fun create(context: Context, productName: String, productVersion: String,
                   statisticsProvider: UserInteractionStatisticsProvider): SMPBuilder =
                SMPBuilder(context, productName, productVersion, statisticsProvider)
    }
}
