/*
 * Sets no layout of its own. On creation it asks the application, cast to ControllerLauncher, for
 * an InfoListener. On success it invokes that listener; on failure it finishes at once. The
 * application class must implement ControllerLauncher, or the cast throws.
 */
package uk.co.quarator.iplayer.kids.profile.info

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success

class ExternalLinkSafetyLockActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as ControllerLauncher).launch(
            this,
            InfoListener::class.java) {
            when (it) {
                is Success -> it.success.invoke()
                is Failure -> finish()
            }
        }
    }
}
