/*
 * Drives the profile switcher screen once it is built. At construction it wires the privacy and
 * info links, tracks back stack changes to toggle the Up button, and on a fresh start opens either
 * the current profile's editor or the profile list. As a lifecycle observer it runs the resume
 * task chain and subscribes to navigation events on resume, and unsubscribes on pause. Back
 * handling lets fragments that implement AccessCheck intercept the press first. Otherwise it pops
 * the back stack, or finishes the activity when the stack is empty.
 */
package uk.co.quarator.iplayer.kids.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.common.util.ActionChain
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.profile.info.ProfileInfoActivity
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager
import uk.co.quarator.iplayer.kids.settings.privacy.PrivacyPolicySafetyLockActivity
import uk.co.quarator.iplayer.navigation.bus.subscribers.GlobalNavSubscriber

class ProfileSwitcherActivityController(private val activity: AppCompatActivity,
	private val contentController: GlobalNavSubscriber,
	private val isModalMode: Boolean,
	private val profileNavigator: ProfileActions,
	private val userProfileManager: ProfileManager,
	private val savedInstanceState: Bundle?,
	private val onResumeTaskChain: ActionChain) : LifecycleObserver {

	init {
		activity.findViewById<View>(R.id.privacy_policy_link).setOnClickListener { onPrivacyPolicyClicked(it) }
		activity.findViewById<View>(R.id.info_link).setOnClickListener { onInfoClicked(it) }

		activity.supportFragmentManager.addOnBackStackChangedListener { onBackStackChanged() }

		// The initial screen is only opened when there is no saved state. On recreation the
		// fragment manager restores its own stack, and opening again would add a second screen.
		if (savedInstanceState == null) {
			if (activity.intent.getBooleanExtra("edit_current_profile_immediately", false)) {
				profileNavigator.editProfile(userProfileManager.getCurrentProfile())
			} else {
				profileNavigator.openProfileList()
			}
		}
		PicassoImageLoader().prefetchResource(activity, R.drawable.profile_background_avatar)
		updateHomeButton()
	}

	private fun onPrivacyPolicyClicked(view: View) {
		openPrivacyPolicy()
	}

	private fun onInfoClicked(view: View) {
		openProfileInfo()
	}

	private fun onBackStackChanged() {
		updateHomeButton()
	}

	private fun openProfileInfo() {
		val intent = Intent(activity, ProfileInfoActivity::class.java)
		activity.startActivity(intent)
	}

	private fun openPrivacyPolicy() {
		val intent = Intent(activity, PrivacyPolicySafetyLockActivity::class.java)
		activity.startActivity(intent)
		activity.overridePendingTransition(0, 0)
	}

	/**
	 * Up is shown when the screen was opened modally or any fragment is stacked. For example, a
	 * non-modal launch with 0 entries hides it, and after one push it appears. The action bar must
	 * be set before this runs.
	 */
	private fun updateHomeButton() {
		val entries = activity.supportFragmentManager.backStackEntryCount
		val enableHome = isModalMode || entries > 0

		activity.supportActionBar!!.setDisplayHomeAsUpEnabled(enableHome)
	}

	/**
	 * Navigation events are only handled while resumed, so fragment transactions are not attempted
	 * after pause.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onPaused() {
		contentController.unsubscribe()
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onResumed() {
		onResumeTaskChain.start()
		contentController.subscribe()
	}

	fun getProfileNavigator(): ProfileActions {
		return profileNavigator
	}

	/**
	 * Each AccessCheck fragment is asked in turn, and only the last one's answer is kept. If the
	 * answer is false and the back stack has entries, goBack pops one. With no entries the
	 * activity finishes. For example, no AccessCheck fragments and 0 entries gives finish().
	 */
	fun handleBack(goBack: () -> Unit) {
		var isCurrentFragmentAllowed = false
		for(fragment in activity.supportFragmentManager.fragments) {
			when(fragment) {
				is AccessCheck -> {
					isCurrentFragmentAllowed = fragment.onBackPressed()
				}
			}
		}

		val hasBackEntries = activity.supportFragmentManager.backStackEntryCount > 0

		if (!isCurrentFragmentAllowed && hasBackEntries) {
			goBack.invoke()
			isCurrentFragmentAllowed = true
		}

		if (!isCurrentFragmentAllowed) {
			activity.finish()
		}
	}
}
