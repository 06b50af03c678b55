/*
 * Passes each selected playable item descriptor straight to LoadPlayableItem.load, with no checks
 * or changes of its own.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.usecases.load.LoadPlayableItem

class LoadCommands(private val loadPlayableItem: LoadPlayableItem) : DescriptorListener {

    override fun onDescriptorSelected(requestedItem: PlayableItemDescriptor) {
        loadPlayableItem.load(requestedItem)
    }
}
