/*
 * Opens the shutter, mirroring the hide action: it sets shutterOpen to true in a copied player
 * state, then calls rewind on the view.
 */
package uk.co.quarator.iplayer.player.shutter

import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.Scrubbable

class ShowShutterAction internal constructor(private val shutterView: Scrubbable, private val playerModel: PlayerModel) {

    fun execute() {
        val state = playerModel.playerState
        // A second call while the shutter is already open does nothing.
        if (!state.playbackState.shutterOpen) {
            playerModel.playerState = state.copy(playbackState = state.playbackState.copy(shutterOpen = true))
            shutterView.rewind()
        }
    }

}
