/*
 * Calls track on the downloads page view when refresh runs, but only if the Swipeable reports
 * swipeable; otherwise refresh does nothing.
 */
package uk.co.quarator.iplayer.kids.downloads.stats

import uk.co.quarator.iplayer.common.ui.tabs.Swipeable
import app.pages.downloads.DownloadsPageView

class DownloadedStatsRefresher(
        private val kidsDownloadsDownloadedStatsAdapter: DownloadsPageView,
        private val pagedStatsQueueDelegate: Swipeable
) {
    fun refresh() {
        if (pagedStatsQueueDelegate.isSwipeable())
            kidsDownloadsDownloadedStatsAdapter.track()
    }
}
