/*
 * Hosts the profile switcher screen. The activity shows a loading state, asks the application (as
 * a ControllerLauncher) to build its controller asynchronously, and on success shows content,
 * registers the controller as a lifecycle observer and keeps it. Until then the controller is
 * null, so profile actions are null and back presses fall through to the default. Profile
 * operation callbacks show or hide the footer.
 */
package uk.co.quarator.iplayer.kids.profile

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.transition.Explode
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.navigation.bus.SimpleNavEventBus
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class ProfileSwitcherActivity : AppCompatActivity(), ProfileActionsProvider,
	ProfileOperationListener {

	/**
	 * Set in onCreate after the layout is inflated; null-safe calls let operation callbacks arrive
	 * before that without crashing.
	 */
	private var footer: RelativeLayout? = null

	private var controller: ProfileSwitcherActivityController? = null

	override fun onComplete() {
		footer?.visibility = View.VISIBLE
	}

	override fun getProfileActions(): ProfileActions? {
		return controller?.getProfileNavigator()
	}

	override fun onFailed() {
		footer?.visibility = View.GONE
	}

	override fun onBackPressed() {
		// Until the controller has loaded, back presses use the default behaviour.
		val current = controller
		if (current != null) current.handleBack(this::callSuperOnBackPressed) else callSuperOnBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val featureFlagChecker = ResourceFlagChecker(this)
		// Locks the screen to portrait only when the resource flag check passes; otherwise the
		// default orientation applies.
		if (featureFlagChecker.check()) {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		}

		// A 500 ms explode entry transition that leaves the navigation bar background and the
		// background view in place.
		val explode = Explode()
		explode.duration = 500
		explode.excludeTarget(android.R.id.navigationBarBackground, true)
		explode.excludeTarget(R.id.backgroundview, true)
		window.enterTransition = explode
		postponeEnterTransition()

		setContentView(R.layout.profile_container)
		footer = findViewById(R.id.footer)

		val root = findViewById<BootstrapView>(R.id.bootstrapRoot)

		loadController(root, savedInstanceState)
	}

	private fun callSuperOnBackPressed() {
		super.onBackPressed()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * On failure the error view's retry calls this method again with the same saved state, so each
	 * attempt rebuilds a fresh controller. That controller makes the same fresh-start or restore
	 * choice as the first attempt did.
	 */
	private fun loadController(root: BootstrapView, savedInstanceSate: Bundle?) {
		root.showLoading()
		val params = ProfileSwitcherParams(this, SimpleNavEventBus(), savedInstanceSate)
		(this.applicationContext as ControllerLauncher).launch(
			params,
			ProfileSwitcherActivityController::class.java,
			{ result ->
				when (result) {
					is Failure -> {
						root.showError(result.failure.toErrorType()){
							loadController(root, savedInstanceSate)
						}
					}
					is Success -> {
						root.showContent()
						result.success.also {
							// Adding the observer brings it up to the activity's current lifecycle
							// state. If the activity is already resumed, the controller's
							// onResumed runs straight away.
							this.lifecycle.addObserver(it)
							controller = it
						}
					}
				}
			})
	}

	companion object
}
