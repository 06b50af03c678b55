/*
 * Calls release on the player controls; this action keeps no state of its own.
 */
package uk.co.quarator.iplayer.player.subtitles

import uk.co.quarator.iplayer.player.PlayerControls

class VideoPauseAction internal constructor(private val videoPlayer: PlayerControls) {

    fun execute() {
        videoPlayer.release()
    }
}
