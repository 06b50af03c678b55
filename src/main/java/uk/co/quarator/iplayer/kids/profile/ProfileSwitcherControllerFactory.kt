/*
 * Assembles the profile switcher controller and its collaborators. It builds the profile navigator
 * on the params' event bus and a stacking fragment navigator gated by the app update policy, then
 * subscribes them and installs the toolbar. It also creates a resume chain that runs the update
 * policy check before in-app messages. The toolbar has to be set as the support action bar here
 * before the controller is constructed, because the controller's init dereferences it.
 */
package uk.co.quarator.iplayer.kids.profile

import androidx.appcompat.widget.Toolbar
import uk.co.quarator.iplayer.common.config.policy.AppUpdatePolicy
import uk.co.quarator.iplayer.common.config.policy.UpdateDialogPresenter
import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper
import uk.co.quarator.iplayer.common.config.policy2.PrefsRateLimiter
import uk.co.quarator.iplayer.common.util.ActionChain
import app.inapp.messaging.InAppMessageTask
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.model.ProfileListener
import uk.co.quarator.iplayer.kids.ui.KidsFullScreenMessageActivity
import uk.co.quarator.iplayer.messaging.controller.FullScreenMessageController
import uk.co.quarator.iplayer.navigation.bus.destinations.StackingFragmentNavigator
import uk.co.quarator.iplayer.navigation.bus.subscribers.GlobalNavSubscriber

fun createProfileSwitcherController(params: ProfileSwitcherParams, serviceLocator: AppComponent): ProfileSwitcherActivityController {
	val navEventBus = params.getNavEventBus()
    val activity = params.getActivity()
	val profileManager = serviceLocator.getProfile()
	// Completing a selection through the listener hands the chosen profile to
	// ProfileSelectionCompleter with the activity and profile manager.
	val profileNavigator = ProfileNavigator(
        navEventBus,
        profileManager,
        ProfileListener { profile ->
            ProfileSelectionCompleter().completeProfileSelection(activity, profile, serviceLocator.getProfile())
        })

    val appUpdatePolicyPresenter = UpdateDialogPresenter(
        activity,
        serviceLocator.getConfiguration().getCoreConfig())

	val fullscreenMessageController = FullScreenMessageController(
        activity,
        appUpdatePolicyPresenter,
        PrefsRateLimiter.create(activity),
        KidsFullScreenMessageActivity::class.java,
		serviceLocator.getConfiguration().getSubtitleSettings())

    val policyCheck = AppUpdatePolicy(
        fullscreenMessageController,
        serviceLocator.getConfiguration().getCoreConfig(),
        serviceLocator.getDownloads()
    )

    val policyCheckWrapper = PolicyCheckWrapper(policyCheck)

	// Continue the resume chain only when the update policy allows it
	val policyCheckTask = ActionChain.Step { callback ->
	    if (policyCheck.invoke()) {
	        callback.next()
	    } else {
	        callback.onFinished()
	    }
    }

	// Fragments are placed in R.id.content, with navigation passing through the policy wrapper.
	val fragmentNavigator = StackingFragmentNavigator(
        activity,
        policyCheckWrapper,
        R.id.content)

	val navEventSubscriber = GlobalNavSubscriber(
        navEventBus,
        fragmentNavigator)
	// Subscribed now so the controller's init can navigate at once; afterwards the controller
	// unsubscribes on pause and subscribes again on resume.
	navEventSubscriber.subscribe()

	// Defaults to false; ProfileFragmentController launches the switcher with this set to true,
	// which keeps Up visible even with an empty back stack.
	val modalMode = activity.intent.getBooleanExtra("modal_mode", false)
	val toolbar: Toolbar = activity.findViewById(R.id.toolbar)
	activity.setSupportActionBar(toolbar)

	// Up starts hidden; the controller's updateHomeButton sets it straight after from modal mode
	// and back stack depth.
	activity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
	activity.supportActionBar!!.setDisplayShowTitleEnabled(false)

	// The steps run in order. When the policy check calls onFinished, the in-app message task is
	// skipped for that resume.
	val onResumeCheckChain = ActionChain.of(policyCheckTask, InAppMessageTask.create(
		activity,
		KidsFullScreenMessageActivity::class.java,
		serviceLocator.getConfiguration().getMessagingConfig().items
	))

	return ProfileSwitcherActivityController(
		activity = activity,
		contentController = navEventSubscriber,
		isModalMode = modalMode,
		profileNavigator = profileNavigator,
		userProfileManager = serviceLocator.getProfile(),
		savedInstanceState = params.getSavedInstanceState(),
		onResumeTaskChain = onResumeCheckChain)
}
