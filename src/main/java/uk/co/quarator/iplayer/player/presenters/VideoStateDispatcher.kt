/*
 * Routes each PlayerAction to a handler chosen by its subtype and passes the action itself on, so
 * the handler receives its data. Each of the seven subtypes listed has its own handler, and any
 * state lives in those handlers.
 */
package uk.co.quarator.iplayer.player.presenters

import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.factories.ErrorHandler
import uk.co.quarator.iplayer.player.factories.LoadingStateHandler
import uk.co.quarator.iplayer.player.factories.StoppedStateHandler
import uk.co.quarator.iplayer.player.factories.VideoStateHandler
import uk.co.quarator.iplayer.player.playpause.PausedStateHandler
import uk.co.quarator.iplayer.player.playpause.PlayingStateHandler
import uk.co.quarator.iplayer.player.usecases.load.VideoStateHandler as PlayableItemLoadedHandler

class VideoStateDispatcher(
  private val videoStopped: StoppedStateHandler,
  private val videoPaused: PausedStateHandler,
  private val videoPlaying: PlayingStateHandler,
  private val errorReceived: ErrorHandler,
  private val playbackEnded: VideoStateHandler,
  private val playableItemLoaded: PlayableItemLoadedHandler,
  private val videoBuffering: LoadingStateHandler
) : MetadataPresenterListener {
  override fun onMetadataChanged(videoState: PlayerAction) {
    // Each branch passes on the smart-cast action. For example, a ReplayAction goes to
    // PausedStateHandler.onVideoStateChanged and a ResumeAction goes to the factories
    // VideoStateHandler. The load package's VideoStateHandler, imported under an alias because the
    // two classes share a name, takes SkipAction.
    when (videoState) {
      is PlayerAction.StopAction -> videoStopped.onVideoStopped(videoState)
      is PlayerAction.PlayAction -> videoPlaying.onPlaying(videoState)
      is PlayerAction.ReplayAction -> videoPaused.onVideoStateChanged(videoState)
      is PlayerAction.ErrorAction -> errorReceived.onError(videoState)
      is PlayerAction.ResumeAction -> playbackEnded.onVideoStateChanged(videoState)
      is PlayerAction.SkipAction -> playableItemLoaded.handleVideoState(videoState)
      is PlayerAction.PauseAction -> videoBuffering.onVideoStateChanged(videoState)
    }
  }
}
