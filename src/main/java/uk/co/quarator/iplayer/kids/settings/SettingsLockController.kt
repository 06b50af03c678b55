/*
 * Guards the settings screen behind a SafetyLockDialog that is shown when open is called. The
 * listener's onLock starts SettingsActivity and closes the host activity, onUnlock only closes it,
 * and onReset does nothing.
 */
package uk.co.quarator.iplayer.kids.settings

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.player.events.StatsBundle
import uk.co.quarator.iplayer.kids.safety_lock.SafetyLockDialog
import uk.co.quarator.iplayer.kids.safety_lock.SafetyLockListener

class SettingsLockController(
    private val activity: AppCompatActivity,
    private val stats: StatsBundle
) {
    companion object

    private fun showSafetyLock() {
        SafetyLockDialog(
            object : SafetyLockListener {
                override fun onLock() {
                    val intent = Intent(activity, SettingsActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                    // Called after finish with zero animations, so the closing activity leaves
                    // without a transition.
                    activity.overridePendingTransition(0, 0)
                }

                override fun onUnlock() {
                    activity.finish()
                    // Same as in onLock: the activity closes with no transition animation.
                    activity.overridePendingTransition(0, 0)
                }

                override fun onReset() {
                }
            }, stats, activity
        ).show()
    }

    fun open() {
        showSafetyLock()
    }

}
