/*
 * Lifecycle observer that, on each pause of the owning fragment, tells the tabs controller to
 * notify its current selection.
 */
package uk.co.quarator.iplayer.kids.shows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.common.ui.tabs.TabsController

class ShowsFragmentController(private val pagedTabHelper: TabsController) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPaused() {
        pagedTabHelper.notifySelection()
    }
}
