/*
 * Links the player screen to the playback components. The fragment reads the three public fields
 * to wire its views, calls play and close, and supplies activityProvider. Load callbacks use that
 * provider either to finish the activity or to hand a cast item and the activity to the cast
 * controller. As a lifecycle observer, it reports the activity as attached on start and detached
 * on stop, after sending ControlsShown. When cleared, it passes itself to clearedCallback.
 */
package uk.co.quarator.iplayer.playermain

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.player.adapter.MediaLayerHolder
import app.player.cast.PlayerLauncher as CastController
import uk.co.quarator.iplayer.player.ItemLoadListener
import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.VersionPreference
import uk.co.quarator.iplayer.player.VersionPreferenceStore
import uk.co.quarator.iplayer.player.callbacks.DescriptorListener
import uk.co.quarator.iplayer.player.factories.CastPlayableItem
import uk.co.quarator.iplayer.playerview.PlayerEventSource
import uk.co.quarator.iplayer.playerview.PlayerViewEvent
import uk.co.quarator.iplayer.playerviewadapter.ActivityAwareLifecycleObserver
import uk.co.quarator.iplayer.playerviewadapter.PlayerViewAdapterListener

class PlayerViewModel(
    val videoViewFactory: MediaLayerHolder,
    val viewEventObserver: PlayerEventSource,
    val playerViewFactory: PlayerViewAdapterListener,
    private val loadCommandable: DescriptorListener,
    private val activityAwareLifecycleObserver: ActivityAwareLifecycleObserver,
    private val clearedCallback: (ItemLoadListener) -> Unit,
    private val castController: CastController,
    private val versionPreferenceRepository: VersionPreferenceStore
) : ViewModel(), ItemLoadListener, LifecycleObserver {

    /**
     * Returns null until the fragment assigns it, so callbacks that arrive earlier are ignored.
     */
    var activityProvider: () -> Activity? = { null }

    override fun onItemReady() {
        activityProvider.invoke()?.finish()
    }

    override fun onItemLoaded(castPlayableItem: CastPlayableItem) {
        activityProvider.invoke()?.run {
            castController.launch(castPlayableItem, this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onViewBackgrounded() {
        viewEventObserver.addEventListener(PlayerViewEvent.ControlsShown)
        activityAwareLifecycleObserver.onActivityDetached()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onViewForegrounded() {
        activityProvider.invoke()?.run {
            activityAwareLifecycleObserver.onActivityAttached(this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        clearedCallback.invoke(this)
    }

    fun play(playableItemDescriptor: PlayableItemDescriptor, versionPreference: VersionPreference?) {
        // A null preference leaves the stored one untouched; a given one is saved before the
        // descriptor is passed on.
        if(versionPreference != null) {
            versionPreferenceRepository.setVersionPreference(versionPreference)
        }
        loadCommandable.onDescriptorSelected(playableItemDescriptor)
    }

    fun close() {
        // Closing is sent as a CloseClicked view event rather than acted on here.
        viewEventObserver.addEventListener(PlayerViewEvent.CloseClicked)
    }

}
