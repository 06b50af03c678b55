/*
 * Assembles a PlayerEventFanOut by handing the model, the video controls and the collected
 * collaborators to createPlayerComponents. Each collaborator slot starts with a default object
 * from this package. The with-methods overwrite slots in place and return the same builder, so
 * they must be called before build, and a later call replaces an earlier one. withPlayerView fills
 * eleven slots from one object, while onward journey, resume points, subtitles and telemetry are
 * each set by their own method.
 */
package uk.co.quarator.iplayer.player.assembly

import uk.co.quarator.iplayer.player.AccessibilityListener
import uk.co.quarator.iplayer.player.AutoPlayListener
import uk.co.quarator.iplayer.player.ConfigurableView
import uk.co.quarator.iplayer.player.DisplayOptions
import uk.co.quarator.iplayer.player.ErrorDisplay
import uk.co.quarator.iplayer.player.Finishable
import uk.co.quarator.iplayer.player.LifecycleCallbacks
import uk.co.quarator.iplayer.player.LoadingView
import uk.co.quarator.iplayer.player.NetworkState
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlaybackNavigator
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlayerView
import uk.co.quarator.iplayer.player.Scrubbable
import uk.co.quarator.iplayer.player.Skippable
import uk.co.quarator.iplayer.player.SubtitlesController
import uk.co.quarator.iplayer.player.Unloadable
import uk.co.quarator.iplayer.player.presenters.PlayerEventFanOut

/** Collects the player's collaborators; anything not supplied falls back to a no-op. */
class PlayerBuilder(private val playerModel: PlayerModel, private val videoPlayer: PlayerControls) {
  /**
   * Each default is cast up to its interface type so the property is typed as the interface;
   * without the cast the inferred type would be the default class, and assigning a PlayerView or
   * another implementation later would not compile.
   */
  private var scrubbable = NoOpTrackListener() as Scrubbable
  private var playbackNavigator = NoOpPlaybackListener() as PlaybackNavigator
  private var loadingView = NoOpLoadingListener() as LoadingView
  private var lifecycleCallbacks = NoOpSurfaceListener() as LifecycleCallbacks
  private var autoPlayListener = NoOpSeekListener() as AutoPlayListener
  private var accessibilityListener = NoOpToggleListener() as AccessibilityListener
  private var displayOptions = NoOpStateListener() as DisplayOptions
  private var finishable = NoOpErrorListener() as Finishable
  private var skippable = NoOpPlayerListener() as Skippable
  private var unloadable = NoOpCastListener() as Unloadable
  private var errorDisplay = NoOpTitleListener() as ErrorDisplay
  private var telemetryGateway = NoOpTelemetryGateway() as PlaybackItemHandler
  private var resumePointGateway = NoOpResumePointGateway() as PlaybackEventsListener
  /**
   * Unlike the other defaults, this one keeps state: a SubtitlesStatusStore that starts at
   * DISABLED and remembers whatever status is set.
   */
  private var subtitlesStatusRepository = SubtitlesStatusStore() as SubtitlesController
  private var onwardJourneyEnabledProvider = NoOpFlagsProvider() as NetworkState
  private var onwardJourneyView = NoOpOnwardJourneyView() as ConfigurableView

  /**
   * Reads the slots at call time, so each build uses whatever the with-methods set before it.
   * Arguments are passed by position, so their order must match the parameter order of
   * createPlayerComponents.
   */
  fun build(): PlayerEventFanOut =
      createPlayerComponents(
          playerModel,
          videoPlayer,
          playbackNavigator,
          lifecycleCallbacks,
          finishable,
          skippable,
          unloadable,
          accessibilityListener,
          displayOptions,
          loadingView,
          autoPlayListener,
          resumePointGateway,
          telemetryGateway,
          subtitlesStatusRepository,
          onwardJourneyEnabledProvider,
          onwardJourneyView,
          scrubbable)

  /**
   * Sets the onward-journey provider and view together and returns this builder for chaining, as
   * the apply-based methods below do.
   */
  fun withOnwardJourney(
      onwardJourneyEnabledProvider: NetworkState,
      onwardJourneyView: ConfigurableView
  ): PlayerBuilder {
    this.onwardJourneyEnabledProvider = onwardJourneyEnabledProvider
    this.onwardJourneyView = onwardJourneyView

    return this
  }

  /**
   * One PlayerView implements all of these interfaces, so it replaces eleven defaults at once;
   * calling it again replaces all eleven with the newer view.
   */
  fun withPlayerView(playerView: PlayerView) = apply {
    playbackNavigator = playerView
    loadingView = playerView
    lifecycleCallbacks = playerView
    autoPlayListener = playerView
    accessibilityListener = playerView
    displayOptions = playerView
    finishable = playerView
    skippable = playerView
    unloadable = playerView
    errorDisplay = playerView
    scrubbable = playerView
  }

  /**
   * This method and the two below each replace a single slot and return this builder through
   * apply.
   */
  fun withResumePointGateway(resumePointGateway: PlaybackEventsListener) = apply {this.resumePointGateway = resumePointGateway}

  fun withSubtitlesStatusRepository(subtitlesStatusRepository: SubtitlesController) = apply {this.subtitlesStatusRepository = subtitlesStatusRepository}

  fun withTelemetryGateway(telemetryGateway: PlaybackItemHandler) = apply {this.telemetryGateway = telemetryGateway}
}
