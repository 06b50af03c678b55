/*
 * Builds the player's event-handling object graph: each factory wraps concrete handlers and
 * actions around the caller's views, gateways, video player and PlayerModel, and returns them
 * behind a single listener interface. createPlayerComponents calls the five smaller factories and
 * hands their results to PlayerEventFanOut as the receivers for playback position, duration,
 * playback state, subtitles and shutter state. The same PlayerModel instance reaches at least one
 * handler in every component, so it is the state they share. Each call builds fresh handler
 * objects, so two calls produce two graphs that share only the arguments passed in.
 */
package uk.co.quarator.iplayer.player.assembly

import uk.co.quarator.iplayer.player.AccessibilityListener
import uk.co.quarator.iplayer.player.AutoPlayListener
import uk.co.quarator.iplayer.player.ConfigurableView
import uk.co.quarator.iplayer.player.DisplayOptions
import uk.co.quarator.iplayer.player.Finishable
import uk.co.quarator.iplayer.player.LifecycleCallbacks
import uk.co.quarator.iplayer.player.LoadingView
import uk.co.quarator.iplayer.player.NetworkState
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlaybackNavigator
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.Scrubbable
import uk.co.quarator.iplayer.player.Skippable
import uk.co.quarator.iplayer.player.SubtitlesController
import uk.co.quarator.iplayer.player.Unloadable
import uk.co.quarator.iplayer.player.presenters.DurationChangedForwarder
import uk.co.quarator.iplayer.player.presenters.ItemPresenterListener
import uk.co.quarator.iplayer.player.presenters.MetadataPresenterListener
import uk.co.quarator.iplayer.player.presenters.PlaybackPositionForwarder
import uk.co.quarator.iplayer.player.presenters.PlayerEventFanOut
import uk.co.quarator.iplayer.player.presenters.PresenterControls
import uk.co.quarator.iplayer.player.presenters.PresenterLifecycle
import uk.co.quarator.iplayer.player.presenters.ShutterController
import uk.co.quarator.iplayer.player.presenters.SubtitlesEventRouter
import uk.co.quarator.iplayer.player.presenters.VideoPresenterListener
import uk.co.quarator.iplayer.player.presenters.VideoStateDispatcher
import uk.co.quarator.iplayer.player.factories.DurationChangeHandler
import uk.co.quarator.iplayer.player.factories.ErrorHandler
import uk.co.quarator.iplayer.player.factories.LoadingStateHandler
import uk.co.quarator.iplayer.player.factories.PlaybackPositionHandler
import uk.co.quarator.iplayer.player.factories.SeekableViewRefresher
import uk.co.quarator.iplayer.player.factories.StoppedStateHandler
import uk.co.quarator.iplayer.player.factories.VideoStateHandler
import uk.co.quarator.iplayer.player.audiodescription.AudioDescriptionDisableHandler
import uk.co.quarator.iplayer.player.audiodescription.AudioDescriptionVersionHandler
import uk.co.quarator.iplayer.player.playpause.PausedStateHandler
import uk.co.quarator.iplayer.player.playpause.PlayingStateHandler
import uk.co.quarator.iplayer.player.shutter.HideShutterAction
import uk.co.quarator.iplayer.player.shutter.ShowShutterAction
import uk.co.quarator.iplayer.player.signlanguage.SignLanguageHideAction
import uk.co.quarator.iplayer.player.signlanguage.SignLanguageVersionUpdater
import uk.co.quarator.iplayer.player.subtitles.SubtitlesDisableAction
import uk.co.quarator.iplayer.player.subtitles.SubtitlesEnableAction
import uk.co.quarator.iplayer.player.subtitles.SubtitlesHideAction
import uk.co.quarator.iplayer.player.subtitles.SubtitlesToggleAction
import uk.co.quarator.iplayer.player.subtitles.VideoPauseAction
import uk.co.quarator.iplayer.player.subtitles.VideoPlayAction
import uk.co.quarator.iplayer.player.usecases.load.VideoStateHandler as LoadUseCase

/**
 * Chains DurationChangedForwarder to a DurationChangeHandler whose updateTimingInfo step is a
 * SeekableViewRefresher built from the same playerModel, loadedView and seekableView. Callers only
 * see ItemPresenterListener, so the inner handlers can change without touching call sites.
 * createPlayerComponents passes the result as durationEventReceiver.
 */
fun createSeekComponent(
  playerModel: PlayerModel,
  loadedView: PlaybackNavigator,
  seekableView: LifecycleCallbacks,
): ItemPresenterListener =
    DurationChangedForwarder(
      DurationChangeHandler(
        playerModel = playerModel,
        updateTimingInfo =
          SeekableViewRefresher(
            playerModel = playerModel,
            loadedView = loadedView,
            seekableView = seekableView,
          ),
      ),
    )

/**
 * Wraps PlaybackPositionHandler in PlaybackPositionForwarder through the playbackPositionChanged
 * parameter. The handler gets both gateways, the onward-journey provider and view, and its own
 * SeekableViewRefresher. That refresher is a separate object from the ones built in
 * createSeekComponent and createPlaybackComponent, although all three wrap the same model and
 * views. The result becomes playbackPositionEventReceiver.
 */
fun createResumeComponent(
  playerModel: PlayerModel,
  resumePointGateway: PlaybackEventsListener,
  telemetryGateway: PlaybackItemHandler,
  loadedView: PlaybackNavigator,
  seekableView: LifecycleCallbacks,
  onwardJourneyEnabledProvider: NetworkState,
  onwardJourneyView: ConfigurableView,
): VideoPresenterListener =
    PlaybackPositionForwarder(
      playbackPositionChanged =
        PlaybackPositionHandler(
          playerModel = playerModel,
          resumePointGateway = resumePointGateway,
          telemetryGateway = telemetryGateway,
          updateTimingInfo =
            SeekableViewRefresher(
              playerModel = playerModel,
              loadedView = loadedView,
              seekableView = seekableView,
            ),
          onwardJourneyEnabledProvider = onwardJourneyEnabledProvider,
          onwardJourneyView = onwardJourneyView,
        ),
    )

/**
 * Maps seven playback cases onto handlers inside VideoStateDispatcher: stopped, paused, playing,
 * error, ended, item loaded and buffering. Two different VideoStateHandler types appear here.
 * playbackEnded uses the one from the factories package, while playableItemLoaded uses the one
 * from usecases.load, which is imported as LoadUseCase to avoid the name clash. resumePointGateway
 * reaches the stopped, paused, playing and ended handlers, and telemetryGateway reaches playing,
 * error and ended. The ended handler gets its own HideShutterAction, which is separate from the
 * one in createShutterComponent.
 */
fun createPlaybackComponent(
  playerModel: PlayerModel,
  resumePointGateway: PlaybackEventsListener,
  stoppedView: Finishable,
  playPauseView: Skippable,
  errorView: Unloadable,
  audioDescriptionView: AccessibilityListener,
  signLanguageView: DisplayOptions,
  loadedView: PlaybackNavigator,
  loadingView: LoadingView,
  seekableView: LifecycleCallbacks,
  telemetryGateway: PlaybackItemHandler,
  videoPlayer: PlayerControls,
  onwardJourneyEnabledProvider: NetworkState,
  onwardJourneyView: ConfigurableView,
  shutterView: Scrubbable,
): MetadataPresenterListener =
    VideoStateDispatcher(
      videoStopped =
        StoppedStateHandler(
          playerModel = playerModel,
          resumePointGateway = resumePointGateway,
          stoppedView = stoppedView,
        ),
      videoPaused =
        PausedStateHandler(
          playerModel = playerModel,
          resumePointGateway = resumePointGateway,
          playPauseView = playPauseView,
        ),
      videoPlaying =
        PlayingStateHandler(
          playerModel = playerModel,
          resumePointGateway = resumePointGateway,
          telemetryGateway = telemetryGateway,
          playPauseView = playPauseView,
        ),
      errorReceived =
        ErrorHandler(
          playerModel = playerModel,
          telemetryGateway = telemetryGateway,
          errorView = errorView,
        ),
      playbackEnded =
        VideoStateHandler(
          playerModel = playerModel,
          resumePointGateway = resumePointGateway,
          telemetryGateway = telemetryGateway,
          stoppedView = stoppedView,
          closeShutter = HideShutterAction(shutterView, playerModel),
          onwardJourneyEnabledProvider = onwardJourneyEnabledProvider,
          onwardJourneyView = onwardJourneyView,
        ),
      playableItemLoaded =
        LoadUseCase(
          playerModel = playerModel,
          videoPlayer = videoPlayer,
          audioDescribedAvailable = AudioDescriptionVersionHandler(audioDescriptionView),
          audioDescribedUnavailable = AudioDescriptionDisableHandler(audioDescriptionView),
          signLanguageAvailable = SignLanguageVersionUpdater(signLanguageView),
          signLanguageUnavailable = SignLanguageHideAction(signLanguageView),
          loadedView = loadedView,
          playPauseView = playPauseView,
          updateTimingInfo =
            SeekableViewRefresher(
              playerModel = playerModel,
              loadedView = loadedView,
              seekableView = seekableView,
            ),
        ),
      videoBuffering =
        LoadingStateHandler(
          playerModel = playerModel,
          loadingView = loadingView,
        ),
    )

/**
 * Takes every collaborator once and forwards the relevant subset to each of the five factories. A
 * new dependency for one handler must therefore be added both here and to that factory's
 * signature. All arguments are passed by name, so parameter order here need not match the factory
 * signatures. videoPlayer goes to both the playback and subtitles components, and shutterView goes
 * to both the playback and shutter components.
 */
fun createPlayerComponents(
  playerModel: PlayerModel,
  videoPlayer: PlayerControls,
  loadedView: PlaybackNavigator,
  seekableView: LifecycleCallbacks,
  stoppedView: Finishable,
  playPauseView: Skippable,
  errorView: Unloadable,
  audioDescriptionView: AccessibilityListener,
  signLanguageView: DisplayOptions,
  loadingView: LoadingView,
  subtitlesView: AutoPlayListener,
  resumePointGateway: PlaybackEventsListener,
  telemetryGateway: PlaybackItemHandler,
  subtitlesStatusRepository: SubtitlesController,
  onwardJourneyEnabledProvider: NetworkState,
  onwardJourneyView: ConfigurableView,
  shutterView: Scrubbable,
): PlayerEventFanOut =
    PlayerEventFanOut(
      playbackPositionEventReceiver =
        createResumeComponent(
          playerModel = playerModel,
          resumePointGateway = resumePointGateway,
          telemetryGateway = telemetryGateway,
          loadedView = loadedView,
          seekableView = seekableView,
          onwardJourneyEnabledProvider = onwardJourneyEnabledProvider,
          onwardJourneyView = onwardJourneyView,
        ),
      durationEventReceiver =
        createSeekComponent(
          playerModel = playerModel,
          loadedView = loadedView,
          seekableView = seekableView,
        ),
      playbackStateEventReceiver =
        createPlaybackComponent(
          playerModel = playerModel,
          resumePointGateway = resumePointGateway,
          stoppedView = stoppedView,
          playPauseView = playPauseView,
          errorView = errorView,
          audioDescriptionView = audioDescriptionView,
          signLanguageView = signLanguageView,
          loadedView = loadedView,
          loadingView = loadingView,
          seekableView = seekableView,
          telemetryGateway = telemetryGateway,
          videoPlayer = videoPlayer,
          onwardJourneyEnabledProvider = onwardJourneyEnabledProvider,
          onwardJourneyView = onwardJourneyView,
          shutterView = shutterView,
        ),
      subtitlesEventReceiver =
        createSubtitlesComponent(
          playerModel = playerModel,
          subtitlesStatusRepository = subtitlesStatusRepository,
          subtitlesView = subtitlesView,
          videoPlayer = videoPlayer,
        ),
      shutterStateEventReceiver =
        createShutterComponent(
          shutterView = shutterView,
          playerModel = playerModel,
        ),
    )

/**
 * Places a ShowShutterAction as openShutter and a HideShutterAction as closeShutter inside
 * ShutterController, both over the same shutterView and playerModel. The controller is exposed as
 * PresenterLifecycle and used as shutterStateEventReceiver.
 */
fun createShutterComponent(
  shutterView: Scrubbable,
  playerModel: PlayerModel,
): PresenterLifecycle =
    ShutterController(
      openShutter = ShowShutterAction(shutterView, playerModel),
      closeShutter = HideShutterAction(shutterView, playerModel),
    )

/**
 * Routes four subtitle cases through SubtitlesEventRouter: enabled, disabled, available and
 * unavailable. subtitlesStatusRepository is shared by the enable, disable and toggle actions, and
 * subtitlesView is shared by enable, disable and hide. For the available case,
 * SubtitlesToggleAction takes VideoPlayAction as turnSubtitlesOn and VideoPauseAction as
 * turnSubtitlesOff, both wrapping the same videoPlayer that LoadUseCase also receives.
 */
fun createSubtitlesComponent(
  playerModel: PlayerModel,
  subtitlesStatusRepository: SubtitlesController,
  subtitlesView: AutoPlayListener,
  videoPlayer: PlayerControls,
): PresenterControls =
    SubtitlesEventRouter(
      subtitlesEnabled =
        SubtitlesEnableAction(
          playerModel = playerModel,
          subtitlesStatusRepository = subtitlesStatusRepository,
          subtitlesView = subtitlesView,
        ),
      subtitlesDisabled =
        SubtitlesDisableAction(
          playerModel = playerModel,
          subtitlesStatusRepository = subtitlesStatusRepository,
          subtitlesView = subtitlesView,
        ),
      subtitlesAvailable =
        SubtitlesToggleAction(
          subtitlesStatusRepository = subtitlesStatusRepository,
          turnSubtitlesOn = VideoPlayAction(videoPlayer),
          turnSubtitlesOff = VideoPauseAction(videoPlayer),
          playerModel = playerModel,
        ),
      subtitlesUnavailable =
        SubtitlesHideAction(
          playerModel = playerModel,
          subtitlesView = subtitlesView,
        ),
    )
