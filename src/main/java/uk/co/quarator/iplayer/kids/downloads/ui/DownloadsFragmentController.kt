/*
 * Lifecycle observer that, each time the host lifecycle pauses, asks the TabsController to notify
 * its selection; it holds no other state.
 */
package uk.co.quarator.iplayer.kids.downloads.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.common.ui.tabs.TabsController

class DownloadsFragmentController (
    private val pagedTabHelper: TabsController
): LifecycleObserver {
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPaused() {
        pagedTabHelper.notifySelection()
    }

    companion object
}
