package uk.co.quarator.iplayer.player.scrub

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlaylistActions
import uk.co.quarator.iplayer.player.ProgressState
import uk.co.quarator.iplayer.player.pause.PauseToggleHandler

/**
 * Starts scrubbing: playback is frozen (and paused if it was playing), the scrub state becomes
 * Idle so position updates are held back, the video is hidden and the scrub bar shows its label.
 * Ignored unless content is Loaded.
 */
class ScrubEndHandler(private val playerModel: PlayerModel,
                      private val scrubbableView: PlaylistActions,
                      private val freezeVideo: PauseToggleHandler) {

    fun endScrub() {
        val contentState = playerModel.playerState.contentState
        if (contentState is ContentState.Loaded) {
            freezeVideo.onPauseToggled()
            val state = playerModel.playerState
            playerModel.playerState = state.copy(playbackState = state.playbackState.copy(scrubState = ProgressState.Idle))
            val position = state.playbackState.playbackPosition
            scrubbableView.clear()
            scrubbableView.playItem(position, contentState.playableItem.duration, ProgressState.Idle, position)
        }
    }
}
