/*
 * Carries the channel, activity, swipeable stats delegate and container view that the shows page
 * factory needs.
 */
package uk.co.quarator.iplayer.kids.shows

import android.app.Activity
import android.view.ViewGroup
import uk.co.quarator.iplayer.common.model.Channel
import uk.co.quarator.iplayer.common.ui.tabs.Swipeable

internal class ShowsPageParams(val channel: Channel, val activity: Activity, val pagedStatsQueueDelegate: Swipeable, val containerView: ViewGroup)
