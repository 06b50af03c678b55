/*
 * Turns subtitles on. It sets subtitlesEnabled in the player state if it was off, records ENABLED
 * in the controller, then calls onAutoPlay on the view.
 */
package uk.co.quarator.iplayer.player.subtitles

import uk.co.quarator.iplayer.player.AutoPlayListener
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.SubtitlesController
import uk.co.quarator.iplayer.player.SubtitlesStatus

class SubtitlesEnableAction internal constructor(private val playerModel: PlayerModel, private val subtitlesStatusRepository: SubtitlesController, private val subtitlesView: AutoPlayListener) {

    fun execute() {
        val playerState = playerModel.playerState
        if (!playerState.playbackState.subtitlesEnabled) {
            playerModel.playerState = playerState.copy(playbackState = playerState.playbackState.copy(subtitlesEnabled = true))
        }
        // The status write and the view call happen whether or not the state changed.
        subtitlesStatusRepository.subtitlesStatus = SubtitlesStatus.ENABLED

        subtitlesView.onAutoPlay()
    }

}
