/*
 * Marks subtitles as available, then runs one of two actions chosen by the stored subtitles
 * status. ENABLED runs the play action, which calls prepare; any other status runs the pause
 * action, which calls release.
 */
package uk.co.quarator.iplayer.player.subtitles

import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.SubtitlesController
import uk.co.quarator.iplayer.player.SubtitlesStatus

class SubtitlesToggleAction(private val subtitlesStatusRepository: SubtitlesController,
                            private val turnSubtitlesOn: VideoPlayAction,
                            private val turnSubtitlesOff: VideoPauseAction,
                            private val playerModel: PlayerModel) {

    fun execute() {
        val state = playerModel.playerState
        // The availability write happens on every call, before either action runs.
        playerModel.playerState = state.copy(playbackState = state.playbackState.copy(subtitlesAvailable = true))

        if (subtitlesStatusRepository.subtitlesStatus === SubtitlesStatus.ENABLED) {
            turnSubtitlesOn.execute()
        } else {
            turnSubtitlesOff.execute()
        }
    }
}
