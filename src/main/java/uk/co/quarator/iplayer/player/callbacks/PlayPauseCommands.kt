/*
 * Maps the three ControlListener requests onto separate play, pause and toggle handlers, with one
 * call each.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.playpause.PauseSelectedHandler
import uk.co.quarator.iplayer.player.playpause.PlayPauseToggleHandler
import uk.co.quarator.iplayer.player.playpause.PlaySelectedHandler

class PlayPauseCommands(
    private val playSelected: PlaySelectedHandler,
    private val pauseSelected: PauseSelectedHandler,
    private val playOrPauseSelected: PlayPauseToggleHandler
) : ControlListener {

    override fun onPlayRequested() {
        playSelected.play()
    }

    override fun onPauseRequested() {
        pauseSelected.pause()
    }

    /**
     * Seek requests reach only the play/pause toggle handler; no position is passed or changed
     * here.
     */
    override fun onSeekRequested() {
        playOrPauseSelected.toggle()
    }
}
