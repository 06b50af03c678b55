/*
 * Shows a bootstrap view in a loading state, then asks the application, acting as a controller
 * launcher, to build a WhatsNewLauncher, and shows the what's-new screen once that succeeds.
 */
package uk.co.quarator.iplayer.kids.whatsnew.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.kids.whatsnewlaunch.WhatsNewLauncher
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class WhatsNewActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bootstrapView = BootstrapView(this)
        this.setContentView(bootstrapView)
        loadController(bootstrapView)
    }

    private fun loadController(parent: BootstrapView) {
        parent.showLoading()
        val activity: FragmentActivity = this
        // The application object must implement ControllerLauncher, or this cast throws.
        val controllerLauncher = activity.applicationContext as ControllerLauncher
        // The callback receives a result. On Success the built launcher's show() opens the screen,
        // and any other outcome leaves the loading indicator showing.
        controllerLauncher.launch(this, WhatsNewLauncher::class.java) {
            when (it) {
                is Success -> it.success.show()
                else -> parent.showLoading()
            }
        }
    }
}
