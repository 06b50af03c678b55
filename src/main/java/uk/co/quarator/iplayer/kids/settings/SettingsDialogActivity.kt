/*
 * Launches a SettingsLockController through the application's ControllerLauncher and opens its
 * dialog when it arrives; if the launch fails, the activity just finishes.
 */
package uk.co.quarator.iplayer.kids.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success

class SettingsDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first, then the application context is cast to ControllerLauncher,
        // and that cast throws if the context does not implement it.
        super.onCreate(savedInstanceState)

        (applicationContext as ControllerLauncher).launch(
            this,
            SettingsLockController::class.java
        ) { result ->
            when (result) {
                is Success -> {
                    val dialog = result.success
                    dialog.open()
                }
                is Failure -> {
                    // Without a lock controller there is no dialog to show, so the activity closes
                    // itself.
                    finish()
                }
            }
        }
    }
}
