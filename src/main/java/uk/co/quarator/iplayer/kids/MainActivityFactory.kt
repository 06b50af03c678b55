/*
 * Builds the main screen's controller for a launched activity by wiring an update-policy check, a
 * navigation event bus and the menu row presenter, then hands them all to MainActivityController.
 * The policy chain runs from the update dialog and rate limiter, through the full-screen message
 * controller, into AppUpdatePolicy. That policy is wrapped once and shared by the fragment
 * navigator and the controller. One SimpleNavEventBus links the global and modal subscribers, the
 * row presenter, the what's-new listener and the controller. The activity's layout must already be
 * set, since views are looked up by id.
 */
package uk.co.quarator.iplayer.kids

import app.crash.CrashReporter
import app.ui.action.ConditionalAction
import app.ui.control.Control
import uk.co.quarator.iplayer.common.config.policy.AppUpdatePolicy
import uk.co.quarator.iplayer.common.config.policy.UpdateDialogPresenter
import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper
import uk.co.quarator.iplayer.common.config.policy2.PrefsRateLimiter
import uk.co.quarator.iplayer.kids.browse.ItemModel
import uk.co.quarator.iplayer.kids.browse.presenter.RowListener
import uk.co.quarator.iplayer.kids.browse.presenter.RowPresenter
import uk.co.quarator.iplayer.kids.globalnav.menu.KidsMenu
import uk.co.quarator.iplayer.kids.globalnav.menu.MenuSectionsProvider
import uk.co.quarator.iplayer.kids.navigation.ActivityDestinationListener
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.playback.ContentSelectedListener
import uk.co.quarator.iplayer.kids.ui.KidsFullScreenMessageActivity
import uk.co.quarator.iplayer.kids.x.navigation.WhatsNewNavigator
import uk.co.quarator.iplayer.kids.x.whatsnew.WhatsNewModule
import uk.co.quarator.iplayer.messaging.controller.FullScreenMessageController
import uk.co.quarator.iplayer.navigation.bus.NavEventBus
import uk.co.quarator.iplayer.navigation.bus.SimpleNavEventBus
import uk.co.quarator.iplayer.navigation.bus.destinations.ClearingFragmentNavigator
import uk.co.quarator.iplayer.navigation.bus.subscribers.GlobalNavSubscriber
import uk.co.quarator.iplayer.navigation.bus.subscribers.ModalNavSubscriber

fun createController(params: LaunchParams, serviceLocator: AppComponent): MainActivityController {
    val activity = params.activity
    val updateDialogPresenter = UpdateDialogPresenter(activity, serviceLocator.configuration.coreConfig)
    val rateLimiter = PrefsRateLimiter.create(activity)
    val fullScreenController = FullScreenMessageController(activity, updateDialogPresenter, rateLimiter, KidsFullScreenMessageActivity::class.java, serviceLocator.configuration.subtitleSettings)
    val appUpdatePolicy = AppUpdatePolicy(fullScreenController, serviceLocator.configuration.coreConfig, serviceLocator.downloads)
    val policyCheckWrapper = PolicyCheckWrapper(appUpdatePolicy)
    // Any pending crash dialog is shown against this activity before navigation is wired up.
    CrashReporter.showPendingCrashDialog(activity)

    val navBus = SimpleNavEventBus()
    // Fragments go into the R.id.content container, and navigation passes through the shared
    // policy wrapper.
    val navigator = ClearingFragmentNavigator(activity, policyCheckWrapper, R.id.content)
    val globalNavSubscriber = GlobalNavSubscriber(navBus, navigator)
    // The global subscriber is subscribed before the presenter reloads, so global events raised
    // from that point on reach the navigator.
    globalNavSubscriber.subscribe()
    // The activity's layout must contain R.id.menu_bar; this one menu instance is shared by the
    // section provider, the presenter and the controller.
    val menu = activity.findViewById<KidsMenu>(R.id.menu_bar)
    // The launch extras, which may be null, seed the item model and are also passed on to the
    // controller.
    val itemModel = ItemModel(params.extras)
    val menuSections = MenuSectionsProvider(activity, serviceLocator.fetcher.get(), menu, serviceLocator.downloads, serviceLocator.profile)
    val presenter = RowPresenter(itemModel, navBus, menu, menuSections, RowListener { doNothing() })

    presenter.reload()

    // Modal events on the same bus go to a listener bound to this activity, separate from the
    // global fragment navigator.
    ModalNavSubscriber(ActivityDestinationListener(activity)).subscribeModal(navBus)

    // Typed as Control so it can be handed to ConditionalAction in showWhatsNew.
    val whatsNewPresenter: Control = WhatsNewModule(activity, serviceLocator.developerSettings, serviceLocator.profile).createPresenter()
    showWhatsNew(navBus, whatsNewPresenter)

    return MainActivityController(activity, serviceLocator.fetcher.get(), policyCheckWrapper, globalNavSubscriber, navBus, menu, params.extras, presenter)
}

/**
 * Registers a GLOBAL listener tagged "home" whose action pairs the what's-new presenter with a
 * navigator that posts to the same bus.
 */
private fun showWhatsNew(eventBus: NavEventBus, whatsNewPresenter: Control) {
    val whatsNewNavigationAction = WhatsNewNavigator(eventBus)
    val whatsNewControl = ConditionalAction(whatsNewPresenter, whatsNewNavigationAction)
    val contentSelectedListener = ContentSelectedListener(whatsNewControl, "home")
    eventBus.register(NavEventBus.NavEventType.GLOBAL, contentSelectedListener)
}

// Row selections need no extra handling here.
private fun doNothing() {}
