/*
 * A lifecycle observer whose resume handler is empty, so registering it has no visible effect.
 */
package uk.co.quarator.iplayer.kids.settings.moreapps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MoreAppsFragmentController : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumed() {
    }
}
