/*
 * Forwards each playlist change to the ExitHandler's notifyAndExit, passing the received list of
 * item load listeners through unchanged.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.ItemLoadListener
import uk.co.quarator.iplayer.player.factories.ExitHandler

class CastRoutingCommands(private val playOnCast: ExitHandler) : PlaylistListener {

    override fun onPlaylistChanged(playerRoutingObservers: List<ItemLoadListener>) {
        playOnCast.notifyAndExit(playerRoutingObservers)
    }
}
