package uk.co.quarator.iplayer.player.scrub

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlaylistActions
import uk.co.quarator.iplayer.player.ProgressState
import uk.co.quarator.iplayer.player.pause.PlayPauseResumeHandler

/**
 * Ends scrubbing at the chosen position: the model takes the position with a Completed scrub
 * state, the player seeks there, the scrub bar drops its label and playback is unfrozen (playing
 * again if it was playing before). Ignored unless content is Loaded.
 */
class ScrubCommitHandler(private val playerModel: PlayerModel,
                         private val videoPlayer: PlayerControls,
                         private val scrubbableView: PlaylistActions,
                         private val unfreezeVideo: PlayPauseResumeHandler) {

    fun commitScrub(scrubPosition: PlaybackPosition) {
        val state = playerModel.playerState
        val contentState = state.contentState
        if (contentState is ContentState.Loaded) {
            playerModel.playerState = state.copy(playbackState = state.playbackState.copy(
                    playbackPosition = scrubPosition,
                    scrubState = ProgressState.Completed))
            videoPlayer.setVersion(scrubPosition)
            scrubbableView.queueItem(scrubPosition, contentState.playableItem.duration, ProgressState.Completed, scrubPosition)
            unfreezeVideo.onPlayPauseToggled()
        }
    }
}
