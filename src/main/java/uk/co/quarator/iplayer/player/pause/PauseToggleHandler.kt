/*
 * Freezes playback when pause is toggled, remembering whether play should resume later. If the
 * video was playing or paused, it stores Frozen with pendingPlay true and calls pause. For any
 * other video state it only stores Frozen with pendingPlay false. PlayPauseResumeHandler later
 * reads this flag when unfreezing.
 */
package uk.co.quarator.iplayer.player.pause

import uk.co.quarator.iplayer.player.FreezeState
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.playpause.PauseSelectedHandler

class PauseToggleHandler(private val playerModel: PlayerModel,
                         private val pauseSelected: PauseSelectedHandler) {

    fun onPauseToggled() {
        val state = playerModel.playerState
        val videoState = state.playbackState.videoState

        // A paused state counts as well as a playing one, so toggling while already paused still
        // records a pending play.
        if(videoState is PlayerAction.PlayAction || videoState is PlayerAction.PauseAction) {
            playerModel.playerState = state.copy(playbackState = state.playbackState.copy(frozenState = FreezeState.Frozen(pendingPlay = true)))
            pauseSelected.pause()
        } else {
            playerModel.playerState = state.copy(playbackState = state.playbackState.copy(frozenState = FreezeState.Frozen(pendingPlay = false)))
        }
    }
}
