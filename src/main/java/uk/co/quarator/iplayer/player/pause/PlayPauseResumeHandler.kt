/*
 * Unfreezes playback and resumes it when an earlier freeze asked for that. The pendingPlay flag is
 * carried from the current freeze state, frozen or not, into a new Unfrozen state. Play is called
 * only if the flag is true and the video was replayed or paused. The state is written before play
 * is invoked.
 */
package uk.co.quarator.iplayer.player.pause

import uk.co.quarator.iplayer.player.FreezeState
import uk.co.quarator.iplayer.player.PlaybackState
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.playpause.PlaySelectedHandler

class PlayPauseResumeHandler(private val playerModel: PlayerModel,
                             private val playSelected: PlaySelectedHandler){

    fun onPlayPauseToggled() {
        val state = playerModel.playerState
        val videoState = state.playbackState.videoState


        val playbackState: PlaybackState = state.playbackState
        val frozenState: FreezeState = playbackState.frozenState
        // Example: Frozen(pendingPlay = true) becomes Unfrozen(pendingPlay = true); an Unfrozen
        // state keeps its own flag.
        val pendingPlay = when(frozenState){
            is FreezeState.Frozen -> frozenState.pendingPlay
            is FreezeState.Unfrozen -> frozenState.pendingPlay
        }

        playerModel.playerState = state.copy(
                playbackState = state.playbackState.copy(
                        frozenState = FreezeState.Unfrozen(pendingPlay = pendingPlay)))

        // A PlayAction video state never triggers play here, even with pendingPlay true.
        if ((videoState is PlayerAction.ReplayAction || videoState is PlayerAction.PauseAction) && pendingPlay) {
            playSelected.play()
        }
    }
}
