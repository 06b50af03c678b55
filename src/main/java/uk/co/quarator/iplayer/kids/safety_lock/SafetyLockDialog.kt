/*
 * Hosts the safety-lock UI as a dialog over the activity. It builds its controller, with a fresh
 * RandomPinGenerator, on first access in onCreate after the layout is set, and then calls setup.
 */
package uk.co.quarator.iplayer.kids.safety_lock

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.player.events.StatsBundle
import uk.co.quarator.iplayer.kids.R

class SafetyLockDialog(
        private val listener: SafetyLockListener,
        private val stats: StatsBundle,
        private val activity: AppCompatActivity
) : Dialog(activity) {

    private val controller: SafetyLockController by lazy {
        SafetyLockControllerFactory.create(
                activity, this, RandomPinGenerator(), stats, listener
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        
        // Window features have to be requested before setContentView, so this call comes ahead of
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.safety_lock)

        controller.setup()
    }


}
