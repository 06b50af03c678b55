/*
 * A lifecycle observer for a collection screen: on each resume it tells the stream controller to
 * show content, and it adds the cast button to a given menu under the menuCast id.
 */
package uk.co.quarator.iplayer.kids.collections

import android.app.Activity
import android.view.Menu
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.stream.StreamController
import uk.co.quarator.cast.toolkit.CastButtonController
import uk.co.quarator.iplayer.kids.R

class CollectionActivityController(
    private val activity: Activity,
    private val streamViewController: StreamController<*>,
    private val castButtonManager: CastButtonController
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        streamViewController.showContent()
    }

    fun addCastButton(menu: Menu) {
        castButtonManager.addButtonToMenu(activity, menu, R.id.menuCast)
    }

}
