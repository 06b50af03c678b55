/*
 * Lifecycle observer that tells its stream state listener to show content whenever the owning page
 * resumes, including explicit calls from the page.
 */
package uk.co.quarator.iplayer.kids.shows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener

class ShowsPageFragmentController(private val viewController: StreamStateListener) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewController.showContent()
    }
}
