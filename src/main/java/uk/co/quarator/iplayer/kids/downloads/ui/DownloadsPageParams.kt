/*
 * Carries what createController needs to build one page controller; DownloadsPageFragment passes
 * itself as the Swipeable delegate.
 */
package uk.co.quarator.iplayer.kids.downloads.ui

import android.content.Context
import android.view.ViewGroup
import uk.co.quarator.iplayer.common.downloads.DownloadsPage
import uk.co.quarator.iplayer.common.ui.tabs.Swipeable

class DownloadsPageParams(
        val context: Context,
        val view: ViewGroup,
        val pagedStatsQueueDelegate: Swipeable,
        val downloadsPage: DownloadsPage
)
