/*
 * Hosts the profile info screen. It inflates the layout, shows a loading state, and asks the
 * application (as ControllerLauncher) for a ProfileInfoActivityController. On success it shows the
 * content, registers the controller as a lifecycle observer and binds its views. On failure it
 * shows an error whose retry action starts the load again. The held controller is unregistered in
 * onDestroy.
 */
package uk.co.quarator.iplayer.kids.profile.info

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class ProfileInfoActivity : AppCompatActivity() {

    /**
     * Stays null until a load succeeds, so onDestroy only removes an observer that was actually
     * added.
     */
    private var controller: ProfileInfoActivityController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val resourceFlagChecker = ResourceFlagChecker(this)
        // When the resource flag check returns true, the screen is locked to portrait before the
        // layout is set.
        if (resourceFlagChecker.check()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.info_layout)

        loadController(findViewById(R.id.bootstrapRoot))
    }

    /**
     * Each call shows loading again. Every failure offers another retry through the error view,
     * with no limit on attempts.
     */
    fun loadController(bootstrapView: BootstrapView) {

        bootstrapView.showLoading()

        (applicationContext as ControllerLauncher).launch(
            this,
            ProfileInfoActivityController::class.java
        ) {
            when (it) {
                is Success -> {
                    bootstrapView.showContent()
                    val controller = it.success
                    // The lifecycle registry brings a newly added observer up to the current
                    // state. If the activity is already resumed, the controller's ON_RESUME
                    // handler fires at once and sends telemetry.
                    this.lifecycle.addObserver(controller)
                    this.controller = controller
                    controller.bindViews()
                }
                is Failure -> bootstrapView.showError(it.failure.toErrorType()) {
                    // The retry passes the same BootstrapView, so the loading, content and error
                    // states all render in one root.
                    loadController(bootstrapView)
                }
            }
        }
    }

    override fun onDestroy() {
        // Skipped when no controller was ever loaded.
        controller?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button, enabled by the controller, is treated as a back press.
        if (android.R.id.home == item.itemId) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
