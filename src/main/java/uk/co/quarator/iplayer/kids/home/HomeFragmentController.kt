/*
 * Lifecycle observer that tells the wrapped StreamStateListener to show its content each time the
 * owner reaches ON_START.
 */
package uk.co.quarator.iplayer.kids.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener

class HomeFragmentController(private val viewController: StreamStateListener) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStarted() {
        viewController.showContent()
    }
}
