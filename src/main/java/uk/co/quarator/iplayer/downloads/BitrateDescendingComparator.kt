/*
 * Orders MediaItem values from highest to lowest bitrate by passing the right-hand item's bitrate
 * to compareValues first.
 */
package uk.co.quarator.iplayer.downloads

import uk.co.quarator.mediaselector.model.MediaItem

class BitrateDescendingComparator<T> : Comparator<T> {
    override fun compare(lft: T, rht: T): Int = compareValues((rht as MediaItem).bitrate, (lft as MediaItem).bitrate)
}
