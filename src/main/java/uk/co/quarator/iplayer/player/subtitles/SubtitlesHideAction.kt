/*
 * Marks subtitles as unavailable in the player state and calls setAutoPlay(false). Unlike the
 * enable and disable actions, it writes the state unconditionally.
 */
package uk.co.quarator.iplayer.player.subtitles

import uk.co.quarator.iplayer.player.AutoPlayListener
import uk.co.quarator.iplayer.player.PlayerModel

class SubtitlesHideAction internal constructor(private val playerModel: PlayerModel, private val subtitlesView: AutoPlayListener) {

    fun execute() {
        val state = playerModel.playerState
        playerModel.playerState = state.copy(playbackState = state.playbackState.copy(subtitlesAvailable = false))
        subtitlesView.setAutoPlay(false)
    }

}
