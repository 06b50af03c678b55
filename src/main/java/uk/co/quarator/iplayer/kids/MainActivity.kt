/*
 * Shows a loading view, then asks the application, as a ControllerLauncher, to create a
 * MainActivityController from LaunchParams. On success it shows content, hands over any intent
 * that arrived early and attaches the controller to the lifecycle; on failure it shows an error
 * whose retry repeats the whole load with the same saved state.
 */
package uk.co.quarator.iplayer.kids

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.common.util.runIfEnabled
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class MainActivity : AppCompatActivity() {

    private var controller: MainActivityController? = null
    private var pendingIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        runIfEnabled {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.main_activity_layout)

        val view = findViewById<BootstrapView>(R.id.bootstrapView)
        loadController(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the observer detaches the controller from this lifecycle; controller is null
        // when loading never succeeded.
        controller?.let { lifecycle.removeObserver(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Until the controller exists, a new intent is held in pendingIntent; only the latest one
        // is kept.
        controller?.setPendingIntent(intent) ?: run { pendingIntent = intent }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before the controller loads, nothing extra is saved.
        controller?.saveState(outState)
    }

    private fun loadController(view: BootstrapView, savedInstanceState: Bundle?) {
        view.showLoading()

        val launchParams = LaunchParams(this, savedInstanceState)

        (applicationContext as ControllerLauncher).launch(launchParams, MainActivityController::class.java) {
            when (it) {
                is Success -> {
                    view.showContent()
                    // The cast throws if the launcher yields some other type.
                    controller = it.success as MainActivityController
                    pendingIntent?.let { intent ->
                        controller?.setPendingIntent(intent)
                        pendingIntent = null
                    }
                    controller?.let { controller ->
                        lifecycle.addObserver(controller)
                    }
                }
                is Failure -> {
                    view.showError(it.failure.toErrorType()) {
                        loadController(view, savedInstanceState)
                    }
                }
            }
        }
    }

}
