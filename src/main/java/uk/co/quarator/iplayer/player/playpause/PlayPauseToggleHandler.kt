/*
 * Turns one play/pause press into either a pause or a play request. The choice depends only on the
 * video state stored in the model, and the toggle keeps no state of its own.
 */
package uk.co.quarator.iplayer.player.playpause

import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel

/**
 * Pauses while playing or buffering, and plays from any other state.
 */
class PlayPauseToggleHandler(private val playerModel: PlayerModel,
                             private val playSelected: PlaySelectedHandler,
                             private val pauseSelected: PauseSelectedHandler) {

    fun toggle() {
        val videoState = playerModel.playerState.playbackState.videoState
        // Only PlayAction and PauseAction lead to pause(). Any other video state falls through to
        // play().
        if (videoState is PlayerAction.PlayAction || videoState is PlayerAction.PauseAction) {
            pauseSelected.pause()
        } else {
            playSelected.play()
        }
    }
}
