/*
 * Assembles one player per build call. An event bus is made first and handed to the state machine,
 * the controller, the statistics trackers and the monitoring parts, which then reach each other
 * through it. The decoder factory is a closure that reads the controller only when a decoder is
 * asked for, so the controller is declared lateinit and assigned after the decoder manager that
 * needs the factory. Two DefaultSmpPlayer objects are made: an inner one, driven by audio focus,
 * phone calls and monitoring, and the returned one, which wraps it and passes the app's listeners
 * through a main-thread executor proxy.
 */
package uk.co.quarator.smpan

import android.content.Context
import android.media.AudioManager
import app.errors.EventBus
import uk.co.quarator.httpclient.useragent.UserAgent
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.smpan.audio.focus.AndroidAudioFocusSource
import uk.co.quarator.smpan.audio.focus.AudioFocusController
import uk.co.quarator.smpan.avmonitoring.ProgressRatePeriodicMonitor
import uk.co.quarator.smpan.avmonitoring.SessionIdGenerator
import uk.co.quarator.smpan.avmonitoring.ping.HttpCdnPinger
import uk.co.quarator.smpan.broadcast.ContextBroadcastRegistry
import uk.co.quarator.smpan.ducking.DuckingConfiguration
import uk.co.quarator.smpan.exoplayer.MediaPlayerFactory
import uk.co.quarator.smpan.livetolerance.HideDelay
import uk.co.quarator.smpan.livetolerance.RepeatingScheduler
import uk.co.quarator.smpan.logging.EventLogger
import uk.co.quarator.smpan.media.resolution.ResolutionFailureEvent
import uk.co.quarator.smpan.playercontroller.ForceEndOfPlaybackWhenPositionExceedDuration
import uk.co.quarator.smpan.playercontroller.SeekToLiveHeadWhenStartExceedsPosition
import uk.co.quarator.smpan.preferences.SharedPreferencesSubtitlesSettings
import uk.co.quarator.smpan.stats.av.PausedProgressTracker
import uk.co.quarator.smpan.stats.av.PlayerPreparedRecorder
import uk.co.quarator.smpan.stats.av.PlayerReadyListener
import uk.co.quarator.smpan.stats.av.PlayerStateChangeForwarder
import uk.co.quarator.smpan.stats.av.ProgressUpdateForwarder
import uk.co.quarator.smpan.stats.av.ResolutionMetadataTracker
import uk.co.quarator.smpan.stats.av.SessionAvStatsListener
import uk.co.quarator.smpan.stats.av.StatisticsSenderPeriodicUpdater
import uk.co.quarator.smpan.stats.av.StopUpdatesListener
import uk.co.quarator.smpan.stats.av.TrackBuffering
import uk.co.quarator.smpan.stats.av.TrackEnd
import uk.co.quarator.smpan.stats.av.TrackError
import uk.co.quarator.smpan.stats.av.TrackScrub
import uk.co.quarator.smpan.stats.av.TrackStoppedOrLoadingSomethingElse
import uk.co.quarator.smpan.stats.interaction.PauseStats
import uk.co.quarator.smpan.stats.interaction.PlayerErrorStats
import uk.co.quarator.smpan.stats.interaction.RendererBuilderStats
import uk.co.quarator.smpan.stats.interaction.ResolutionErrorStats
import uk.co.quarator.smpan.stats.interaction.ResolutionFailureStats
import uk.co.quarator.smpan.stats.interaction.ResumeStats
import uk.co.quarator.smpan.stats.interaction.SeekStats
import uk.co.quarator.smpan.stats.interaction.SubtitlesOffStats
import uk.co.quarator.smpan.stats.interaction.SubtitlesOnStats
import uk.co.quarator.smpan.stats.interaction.UserInteractionStatisticsProvider
import uk.co.quarator.smpan.stats.interaction.VolumeStats
import uk.co.quarator.smpan.subtitles.SubtitleDelegate
import uk.co.quarator.smpan.telephony.PhoneCallController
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
    /**
     * Defaults to 1000 ms; the same value also sets the progress-rate monitor's update interval in
     * joinMonitoring.
     */
    private var progressUpdateInterval: HideDelay = HideDelay.of(1000L)
    /**
     * Read only when build creates the DefaultPlayerProvider, so a factory set after a build
     * affects only later builds.
     */
    private var mediaPlayerFactory: MediaPlayerFactory = MediaPlayerFactory()

    /**
     * How often progress is announced while playing.
     */
    fun withProgressUpdateInterval(interval: HideDelay): SMPBuilder {
        // Kept as given; no range check is made.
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

    /**
     * Each call makes a new event bus, state machine and controller, so two players built from one
     * builder share none of them; the interval and factory are read at this moment.
     */
    fun build(): SmpPlayer {
        val eventBus = EventBus()
        val fsm = PlayerStateMachine(eventBus)
        val playerProvider = DefaultPlayerProvider(context, mediaPlayerFactory)
        val components = PlayerComponents(context)
        // Made once per build with the product's user agent and passed to every DecoderSelector
        // the closure below creates.
        val mp4DecoderFactory = components.playerConfig.createPlayer(UserAgent(productName, productVersion))
        // Assigned at the PlayerController line; the closure reads it, so a decoder requested
        // before that assignment would throw UninitializedPropertyAccessException.
        lateinit var playerController: PlayerController
        // The decoder suits the connection being played: plain (MP4) ones decode on ExoPlayer 1.x,
        // the others on ExoPlayer 2; a download ("localdisk") plays on the player it was resolved
        // with, which holds its cache and stored keys.
        val decoderFactory = PlayerReadyRegistry { callback ->
            val userAgent = UserAgentStringBuilder()
            userAgent.addToken(ProductToken(productName, productVersion))
            // Read at request time, so each decoder follows the connection resolved most recently;
            // while it is still null, the provider's plain player is used.
            val connection = playerController.resolvedContentConnection
            callback.onReady(if (connection == null) playerProvider.createPlayer(userAgent)
                    else if (connection.contentSource.toString() == "localdisk") connection.player
                    else DecoderSelector(playerProvider, mp4DecoderFactory, userAgent).selectDecoder(connection).player)
        }
        // Each decoder that playback starts with shows on the media layers' current surface and
        // subtitles.
        val surfaceStackManager = components.metrics
        val canManagePlayer = object : CanManagePlayer {
            override fun setDecoder(decoder: MediaPlayer3?) {
                // A null decoder attaches nothing and leaves the surface stack as it was.
                decoder?.let { surfaceStackManager.attach(it) }
            }

            // Releasing resets the surface stack rather than releasing a decoder.
            override fun release() = surfaceStackManager.reset()
        }
        // The bus reaches the manager twice, directly and wrapped in EventBusForwarder, while
        // decoder events for the state machine go through FsmDecoderEvents.
        val decoderManager = DecoderManager(decoderFactory, eventBus, canManagePlayer, FsmDecoderEvents(fsm),
                EventBusForwarder(eventBus), DecoderLoggerAdapter(components.logger))
        // The pause timeout is 30 × 60 × 1000 = 1,800,000 ms; progress uses the builder's
        // interval.
        playerController = PlayerController(fsm, eventBus, decoderManager, canManagePlayer, RepeatingScheduler(),
                progressUpdateInterval, HideDelay.of(PAUSE_TIMEOUT_MS))
        // Only possible now: initialise takes the controller, which did not exist when the state
        // machine was created.
        fsm.initialise(playerController, eventBus)
        // Resolution failures posted on the bus reach the controller through this listener.
        eventBus.register(ResolutionFailureEvent::class.java, MediaResolverErrorListener(playerController))
        // Constructed for their effect only; nothing here keeps a reference, and the live
        // tolerance passed below is 30,000 ms.
        ForceEndOfPlaybackWhenPositionExceedDuration(playerController, eventBus)
        SeekToLiveHeadWhenStartExceedsPosition(playerController, eventBus, HideDelay.of(LIVE_TOLERANCE_MS))
        val subtitleDelegate = SubtitleDelegate(SharedPreferencesSubtitlesSettings(context), eventBus)
        joinStats(eventBus)
        val stateObservable = PlayerStateObservable(eventBus, subtitleDelegate)
        // The player's own parts listen on the state observable itself, which holds its
        // listeners strongly; the app's listeners go through the proxy.
        val parts = DefaultSmpPlayer(playerController, eventBus, subtitleDelegate, stateObservable, surfaceStackManager, context)
        // Audio focus acts on the inner player, not the returned one; ducking uses the default
        // volumes 1.0 and 0.2.
        AudioFocusController(AndroidAudioFocusSource(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager),
                parts, DuckingConfiguration())
        // Registers receivers with the application context rather than the context given to the
        // builder.
        PhoneCallController(parts, ContextBroadcastRegistry(context.applicationContext))
        joinMonitoring(parts, eventBus)
        val observable = ExecutorListenerProxy(stateObservable, MainThreadExecutor())
        // The returned player gets the proxied observable, and the inner player as its last
        // argument.
        return DefaultSmpPlayer(playerController, eventBus, subtitleDelegate, observable, surfaceStackManager, context, parts)
    }

    /**
     * The user-interaction statistics go to the provider given; the AV statistics to the listener
     * of the session loaded last.
     */
    private fun joinStats(eventBus: EventBus) {
        // Each constructor reference is called with the statistics provider and the bus; the
        // objects made are not stored here.
        listOf(::PauseStats, ::ResumeStats, ::SeekStats, ::SubtitlesOnStats, ::SubtitlesOffStats, ::VolumeStats,
                ::PlayerErrorStats, ::ResolutionErrorStats, ::ResolutionFailureStats, ::RendererBuilderStats)
                .forEach { it(statisticsProvider, eventBus) }
        // One listener is shared by the eight AV trackers below, the paused-progress tracker and
        // the periodic updater.
        val avStats = SessionAvStatsListener(eventBus)
        listOf(::TrackBuffering, ::TrackEnd, ::TrackError, ::TrackScrub, ::TrackStoppedOrLoadingSomethingElse,
                ::PlayerPreparedRecorder, ::PlayerStateChangeForwarder, ::ResolutionMetadataTracker)
                .forEach { it(avStats, eventBus) }
        // Progress updates reach avStats only through PausedProgressTracker.
        ProgressUpdateForwarder(PausedProgressTracker(avStats, eventBus), eventBus)
        // Sends every 10 × 1000 = 10,000 ms; it is handed to the ready and stop listeners below
        // and not started here.
        val updater = StatisticsSenderPeriodicUpdater(avStats, HideDelay.of(AV_STATS_INTERVAL_MS), RepeatingScheduler(), eventBus)
        PlayerReadyListener(updater, eventBus)
        StopUpdatesListener(updater, eventBus)
    }

    /**
     * Telemetry: heartbeats every 10 s while playing, an ended heartbeat, and an errored one on
     * each CDN failover, each player error and playback that keeps no pace with the clock, sent to
     * the telemetry base URL setting.
     */
    private fun joinMonitoring(parts: SmpPlayer, eventBus: EventBus) {
        // Pings log nothing (EventLogger.NO_OP) and carry the product's user agent, while reports
        // name the player by the fixed PLAYER_NAME and PLAYER_VERSION, not the product.
        val reporter = MonitoringReporter(HttpCdnPinger(EventLogger.NO_OP, UserAgent(productName, productVersion)),
                SessionIdGenerator(), PLAYER_NAME, PLAYER_VERSION)
        // The base URL comes from the app's string resources.
        reporter.setBaseUrl(context.getString(R.string.telemetry_base_url))
        val reporting = CommonAvReporting(reporter, HeartBeatScheduler(RepeatingScheduler()))
        val heartbeatBuilder = HeartbeatBuilder(parts, eventBus)
        // One HeartbeatBuilder is shared by this reporter, the failover handler and the error
        // handler.
        reporting.setHeartBeatListener(HeartbeatStateMachine(parts, eventBus, HeartbeatReporter(reporting, heartbeatBuilder), reporting))
        CAVRAttemptingACDNFailover(eventBus, reporting, heartbeatBuilder)
        // Window 10,000 ms and tolerance 10 percent, with the progress interval (1000 ms by
        // default) as the update interval.
        val progressRateMonitor = ProgressRatePeriodicMonitor(HideDelay.of(PROGRESS_RATE_WINDOW_MS), progressUpdateInterval,
                PROGRESS_RATE_TOLERANCE_PERCENT, eventBus)
        // Listens on the inner player, so its callbacks do not pass through the main-thread proxy.
        parts.addPlayingListener(progressRateMonitor)
        parts.addProgressListener(progressRateMonitor)
        AvReportingErrorHandler(parts, reporting, heartbeatBuilder, progressRateMonitor)
    }

    companion object {
        private const val PLAYER_NAME = "SMP-AN"
        /**
         * Reported in monitoring whatever productName and productVersion the app gives.
         */
        private const val PLAYER_VERSION = "39.0.10"
        private const val AV_STATS_INTERVAL_MS = 10 * 1000L
        private const val PAUSE_TIMEOUT_MS = 30 * 60 * 1000L
        private const val LIVE_TOLERANCE_MS = 30 * 1000L
        private const val PROGRESS_RATE_WINDOW_MS = 10 * 1000L
        private const val PROGRESS_RATE_TOLERANCE_PERCENT = 10

        @JvmStatic
        fun create(context: Context, productName: String, productVersion: String,
                   statisticsProvider: UserInteractionStatisticsProvider): SMPBuilder =
                SMPBuilder(context, productName, productVersion, statisticsProvider)
    }
}
