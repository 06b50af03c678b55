/*
 * Implements Freezable over two pause handlers: freeze calls the pause toggle handler, and onReset
 * calls the play/pause/resume handler's toggle.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.pause.PauseToggleHandler
import uk.co.quarator.iplayer.player.pause.PlayPauseResumeHandler

class FreezeCommands(
    private val freezeVideo: PauseToggleHandler,
    private val unfreezeVideo: PlayPauseResumeHandler
) : Freezable {

    override fun freeze() {
        freezeVideo.onPauseToggled()
    }

    override fun onReset() {
        unfreezeVideo.onPlayPauseToggled()
    }
}
