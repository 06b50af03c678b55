/*
 * Forwards each item list change to ExitPlayer.exit, passing the received list of item load
 * listeners through unchanged.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.ItemLoadListener
import uk.co.quarator.iplayer.player.factories.ExitPlayer

class ExitPlayerCommands(private val exitPlayer: ExitPlayer) : ItemListListener {

    override fun onItemsChanged(playerRoutingObservers: List<ItemLoadListener>) {
        exitPlayer.exit(playerRoutingObservers)
    }
}
