/*
 * Notified when an item is ready and when a CastPlayableItem has loaded.
 */
package uk.co.quarator.iplayer.player;

import uk.co.quarator.iplayer.player.factories.CastPlayableItem;

public interface ItemLoadListener {
    void onItemReady();

    void onItemLoaded(CastPlayableItem itemWrapper);
}
