/*
 * Turns subtitles off. It clears subtitlesEnabled in the player state if it is set, records
 * DISABLED in the subtitles controller, and calls setAutoPlay on the view with the
 * subtitlesAvailable flag.
 */
package uk.co.quarator.iplayer.player.subtitles

import uk.co.quarator.iplayer.player.AutoPlayListener
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.SubtitlesController
import uk.co.quarator.iplayer.player.SubtitlesStatus

class SubtitlesDisableAction internal constructor(private val playerModel: PlayerModel,
                                                  private val subtitlesStatusRepository: SubtitlesController,
                                                  private val subtitlesView: AutoPlayListener) {

    fun execute() {
        val playerState = playerModel.playerState
        if (playerState.playbackState.subtitlesEnabled) {
            playerModel.playerState = playerState.copy(playbackState = playerState.playbackState.copy(subtitlesEnabled = false))
        }
        // This is written on every call, even when the state was already disabled.
        subtitlesStatusRepository.subtitlesStatus = SubtitlesStatus.DISABLED
        // This reads the snapshot taken before the copy, but the copy leaves subtitlesAvailable
        // unchanged, so the value matches the current state.
        subtitlesView.setAutoPlay(playerState.playbackState.subtitlesAvailable)
    }
}
