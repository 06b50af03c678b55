/*
 * Shows no layout of its own. On create it asks the application, acting as ControllerLauncher, for
 * a controller and lets that controller open the safety lock dialog; it finishes itself if the
 * controller cannot be built.
 */
package uk.co.quarator.iplayer.kids.settings.privacy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success

class PrivacyPolicySafetyLockActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as ControllerLauncher).launch(
            this,
            PrivacyPolicySafetyLockActivityController::class.java
        ) {
            when (it) {
                is Success -> {
                    val controller = it.success
                    controller.showPrivacyPolicy()
                }

                is Failure -> {
                    finish()
                }
            }
        }
    }
}
