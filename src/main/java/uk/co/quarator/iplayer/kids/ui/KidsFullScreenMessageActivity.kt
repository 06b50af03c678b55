/*
 * Hosts a full-screen message fragment for the message type passed in the launching intent, and
 * locks the screen to portrait when a resource flag check passes.
 */
package uk.co.quarator.iplayer.kids.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageFragment
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageFragmentFactory

class KidsFullScreenMessageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ResourceFlagChecker(this).check()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.full_screen_message_activity)

        // The fragment is only added on first creation. After a recreation the fragment manager
        // restores the existing fragment, so replacing it again would build a second instance.
        if (savedInstanceState == null) {
            // The "messageType" extra must hold a FullScreenMessageType, because a missing extra
            // or one of another type makes this cast throw.
            val type = intent.getSerializableExtra("messageType") as FullScreenMessageFragmentFactory.FullScreenMessageType
            supportFragmentManager.beginTransaction()
                .replace(R.id.frag_placeholder, FullScreenMessageFragment.newInstance(type))
                .commit()
        }
    }
}
