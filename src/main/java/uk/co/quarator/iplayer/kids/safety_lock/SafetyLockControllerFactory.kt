/*
 * Assembles a SafetyLockController from an activity and an already-inflated dialog. The close
 * button, PIN label, hidden input and incorrect message are found by ID inside the dialog, so its
 * content view must be set before this is called.
 */
package uk.co.quarator.iplayer.kids.safety_lock

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import app.page.safetylock.SafetyLockPageNavigator
import app.player.events.StatsBundle
import uk.co.quarator.iplayer.common.util.OrientationHelper
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.safety_lock.listener.SafetyLockStatsTracker

object SafetyLockControllerFactory {

    fun create(
            activity: AppCompatActivity,
            dialog: Dialog,
            pinGenerator: SafetyLockFilter,
            stats: StatsBundle,
            safetyLockSuccessListener: SafetyLockListener
    ) : SafetyLockController {
        // Orientation and the flag passed as isTablet are read once here and stay fixed for the
        // controller's life. Telemetry wraps a page navigator fed with the stats bundle's
        // receiver.
        return SafetyLockController(
                activity.lifecycle,
                dialog,
                dialog.findViewById(R.id.close_button),
                dialog.findViewById(R.id.pin_label),
                dialog.findViewById(R.id.invisible_input),
                dialog.findViewById(R.id.incorrect_message),
                pinGenerator,
                OrientationHelper(dialog.context).isLandscape(),
                ResourceFlagChecker(dialog.context).isFlagSet(),
                SafetyLockStatsTracker(SafetyLockPageNavigator(stats.avStatsReceiver)),
                safetyLockSuccessListener
        )
    }

}
