/*
 * Hands the current item on to routing listeners, then exits the player. Each listener first gets
 * onItemLoaded with a request built from the loaded item, version and current position, and then
 * ExitPlayer runs.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.ItemLoadListener
import uk.co.quarator.iplayer.player.PlayerModel

class ExitHandler(private val playerModel: PlayerModel, private val exitPlayer: ExitPlayer) {

    fun notifyAndExit(playerRoutingObservers: List<ItemLoadListener>) {
        (playerModel.playerState.contentState as? ContentState.Loaded)?.let { currentState ->

            val request = PlaybackRequestFactory.createRequest(
                    currentState.playableItem,
                    currentState.loadedVersionId,
                    playerModel.playerState.playbackState.playbackPosition.millis)
            // Listeners hear about the item before exit, which then calls onItemReady on the same
            // list. Nothing happens at all when no item is loaded.
            playerRoutingObservers.forEach { it.onItemLoaded(request) }
            exitPlayer.exit(playerRoutingObservers = playerRoutingObservers)
        }
    }
}
