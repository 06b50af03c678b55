/*
 * Exposes an item's contents as a read-only list of MediaItem entries.
 */
package app.tracking.model

import uk.co.quarator.iplayer.common.model.MediaItem

interface ItemList {
    val items: List<MediaItem>
}
