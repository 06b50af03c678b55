/*
 * Implements InfoListener by showing a SafetyLockDialog over the host activity. The dialog's
 * listener callbacks decide whether the stored URL is opened, and both the lock and unlock
 * outcomes finish the activity without a transition animation. The stats bundle is handed to the
 * dialog unchanged.
 */
package uk.co.quarator.iplayer.kids.profile.info

import androidx.appcompat.app.AppCompatActivity
import app.player.events.StatsBundle
import uk.co.quarator.iplayer.common.util.UrlOpener
import uk.co.quarator.iplayer.kids.safety_lock.SafetyLockDialog
import uk.co.quarator.iplayer.kids.safety_lock.SafetyLockListener

class ExternalLinkSafetyLockDialogLauncher(private val activity: AppCompatActivity,
                                           private val externalLinkUrl: String,
                                           private val stats: StatsBundle) : InfoListener {

    companion object {}

    private fun showSafetyLockDialog(url: String, stats: StatsBundle) {
        // Opens the link only once the safety lock has been passed; otherwise just closes the screen
        SafetyLockDialog(object : SafetyLockListener {
            override fun onLock() {
                UrlOpener.openUrl(activity, url)
                activity.finish()
                // Called right after finish(), zero for both animation resources suppresses the
                // closing transition.
                activity.overridePendingTransition(0, 0)
            }

            override fun onUnlock() {
                // This path finishes the activity without opening the URL.
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }

            // A reset takes no action and leaves the activity open.
            override fun onReset() {}
        }, stats, activity).show()
    }

    /**
     * Runs when ExternalLinkSafetyLockActivity receives this listener. It passes the constructor's
     * URL, which is empty if the intent had no extra, together with the stats.
     */
    override fun invoke() {
        showSafetyLockDialog(externalLinkUrl, stats)
    }
}
