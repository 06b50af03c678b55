package uk.co.quarator.iplayer.player.playpause

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.Skippable

/**
 * The user asked to pause: the player pauses and the view shows the paused state. Nothing happens
 * until an item is loaded.
 */
class PauseSelectedHandler(private val playerModel: PlayerModel,
                           private val videoPlayer: PlayerControls,
                           private val playPauseView: Skippable) {

    fun pause() {
        if (playerModel.playerState.contentState is ContentState.Loaded) {
            videoPlayer.pause()
            playPauseView.skipForward()
        }
    }
}
