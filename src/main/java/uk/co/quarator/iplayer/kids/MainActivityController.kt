/*
 * Turns intents into navigation events on the NavEventBus and ties cast availability, policy
 * checks and the global nav subscription to the activity lifecycle. A fresh launch navigates from
 * the activity's intent at construction; later intents wait in pendingIntent until the next
 * resume.
 */
package uk.co.quarator.iplayer.kids

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.cast.toolkit.AvailabilityListener
import uk.co.quarator.cast.toolkit.CastManager
import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper
import uk.co.quarator.iplayer.kids.browse.presenter.RowPresenter
import uk.co.quarator.iplayer.kids.globalnav.menu.KidsMenu
import uk.co.quarator.iplayer.kids.navigation.destinations.DownloadsEvent
import uk.co.quarator.iplayer.kids.navigation.destinations.HomeEvent
import uk.co.quarator.iplayer.navigation.bus.NavEventBus
import uk.co.quarator.iplayer.navigation.bus.subscribers.GlobalNavSubscriber

class MainActivityController(
    private val activity: Activity,
    private val castToolkit: CastManager,
    private val onResumeOPolicyUseCase: PolicyCheckWrapper,
    private val contentController: GlobalNavSubscriber,
    private val navEventBus: NavEventBus,
    private val menu: KidsMenu,
    savedInstanceState: Bundle?,
    private val menuController: RowPresenter
) : LifecycleObserver {

    private var pendingIntent: Intent? = null
    private var castListener: AvailabilityListener? = null

    init {
        // Skipped on restore, so a recreated activity does not repeat its launch navigation.
        if (savedInstanceState == null) {
            navigateToUri(activity.intent.dataString)
        }
    }

    fun setPendingIntent(intent: Intent?) {
        pendingIntent = intent
    }

    private fun consumePendingIntent() {
        pendingIntent?.let { intent ->
            intent.data?.let { navigateToUri(intent.dataString) }
            setPendingIntent(null)
        }
    }

    private fun navigateToUri(uri: String?) {
        // For example "downloads/abc" posts a DownloadsEvent carrying the full string, while null
        // or any other value, such as "home", posts a HomeEvent.
        if (uri != null && uri.startsWith("downloads")) {
            navEventBus.post(DownloadsEvent(uri))
        } else {
            navEventBus.post(HomeEvent())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumed() {
        onResumeOPolicyUseCase.check()
        // Subscribing comes before consumePendingIntent, so the subscription is in place when a
        // pending navigation event is posted.
        contentController.subscribe()
        consumePendingIntent()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStarted() {
        // A new listener is created on every start and forwards each cast state to the menu;
        // onStopped removes the one stored here.
        castListener = AvailabilityListener { state -> menu.onFocusChanged(state) }.also {
            castToolkit.state.addCallback(activity, it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopped() {
        castToolkit.state.removeCallback(activity, castListener)
    }

    fun saveState(outState: Bundle) {
        // The subscription is dropped here and taken up again by the next onResumed.
        contentController.unsubscribe()
        outState.putString("item_model_key", menuController.getIdProvider().getId())
    }
}
