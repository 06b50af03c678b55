/*
 * Shows the downloads queue through the navigator when refresh runs, but only if the Swipeable
 * reports swipeable; otherwise refresh does nothing.
 */
package uk.co.quarator.iplayer.kids.downloads.stats

import uk.co.quarator.iplayer.common.ui.tabs.Swipeable
import app.page.downloads.DownloadsPageNavigator

class QueueStatsRefresher(
        private val kidsDownloadsQueueStatsAdapter: DownloadsPageNavigator,
        private val pagedStatsQueueDelegate: Swipeable
) {
    fun refresh() {
        if (pagedStatsQueueDelegate.isSwipeable())
            kidsDownloadsQueueStatsAdapter.showDownloadsQueue()
    }
}
