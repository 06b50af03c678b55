/*
 * Records a show page view for the channel on each string result, but only while the swipeable
 * delegate reports itself swipeable; otherwise the result is dropped.
 */
package uk.co.quarator.iplayer.kids.v.stringcallbacks

import uk.co.quarator.iplayer.common.ui.tabs.Swipeable
import app.shows.ShowPageTracker

class ShowsStatsReporter(
        private val showsStatsAdapter: ShowPageTracker,
        private val pagedStatsQueueDelegate: Swipeable
) : StringCallback {
    override fun onResult(channel: String) {
        if (pagedStatsQueueDelegate.isSwipeable) {
            showsStatsAdapter.trackShowPage(channel)
        }
    }
}
