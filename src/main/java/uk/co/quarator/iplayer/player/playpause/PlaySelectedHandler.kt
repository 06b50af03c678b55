package uk.co.quarator.iplayer.player.playpause

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.Skippable

/**
 * The user asked to play: the player plays and the view shows the playing state. Nothing happens
 * until an item is loaded.
 */
class PlaySelectedHandler(private val playerModel: PlayerModel,
                          private val videoPlayer: PlayerControls,
                          private val playPauseView: Skippable) {

    fun play() {
        if (playerModel.playerState.contentState is ContentState.Loaded) {
            videoPlayer.play()
            playPauseView.skipBack()
        }
    }
}
