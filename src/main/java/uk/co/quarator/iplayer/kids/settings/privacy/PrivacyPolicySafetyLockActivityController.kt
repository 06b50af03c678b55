/*
 * Guards the privacy policy link behind a SafetyLockDialog shown over the given activity.
 * showPrivacyPolicy takes the item from the configuration and passes it to the dialog setup. The
 * dialog's listener either opens the item's name as a URL and then closes the activity, or only
 * closes it.
 */
package uk.co.quarator.iplayer.kids.settings.privacy

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import app.tracking.model.DetailedItem
import app.player.events.StatsBundle
import uk.co.quarator.iplayer.common.util.UrlOpener
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.safety_lock.SafetyLockDialog
import uk.co.quarator.iplayer.kids.safety_lock.SafetyLockListener

class PrivacyPolicySafetyLockActivityController(
    private val activity: AppCompatActivity,
    private val applicationConfig: ConfigComponents,
    private val stats: StatsBundle
) : LifecycleObserver {
    /**
     * Unlock (the lock closed) and lock (the PIN passed) both close the activity. Only lock opens
     * the privacy policy URL first.
     */
    private fun showSafetyLockDialog(externalUrlConfig: DetailedItem) {
        val safetyLockListener = object : SafetyLockListener {
            override fun onUnlock() {
                activity.finish()
                // Passing zero for both animations removes the transition, so the blank activity
                // closes without animating.
                activity.overridePendingTransition(0, 0)
            }

            override fun onLock() {
                UrlOpener.openUrl(activity, externalUrlConfig.name)
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }

            // Reset does nothing here, so it does not close the activity.
            override fun onReset() {
            }
        }
        val safetyLockDialog = SafetyLockDialog(safetyLockListener, stats, activity)
        safetyLockDialog.show()
    }

    fun showPrivacyPolicy() {
        val externalUrlConfig = applicationConfig.mediaSelectorConfig

        showSafetyLockDialog(externalUrlConfig)
    }
}
