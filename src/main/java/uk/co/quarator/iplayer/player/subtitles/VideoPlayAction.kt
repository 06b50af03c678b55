/*
 * Calls prepare on the player controls and returns whatever that call returns.
 */
package uk.co.quarator.iplayer.player.subtitles

import uk.co.quarator.iplayer.player.PlayerControls

class VideoPlayAction internal constructor(private val videoPlayer: PlayerControls) {

    fun execute() = videoPlayer.prepare()

}
