/*
 * Turns each update-policy outcome into something on screen. Kill switch, unsupported OS and
 * mandatory update each start the message activity with their own type. An optional update first
 * passes the rate limiter, then the update dialog is built. The dialog's listener acts only on
 * retry, which starts the configured app when AppLauncher reports it installed.
 */
package uk.co.quarator.iplayer.messaging.controller

import android.app.Activity
import android.content.Intent
import app.launch.check.AppLauncher
import app.tracking.model.ItemDetails
import uk.co.quarator.iplayer.common.config.policy.UpdateDialogPresenter
import uk.co.quarator.iplayer.common.config.policy2.RateLimiter
import uk.co.quarator.iplayer.common.config.policy2.UpdatePolicyListener
import uk.co.quarator.iplayer.common.ui.ViewStateListener
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageFragmentFactory.FullScreenMessageType

/**
 * Answers the update policy: a blocking outcome opens the full-screen message activity with its
 * "messageType"; an optional update shows the update dialog at most once per rate-limit interval,
 * and its positive button opens the app store entry of upgradeConfig.
 */
class FullScreenMessageController(
    private val activity: Activity,
    private val updateDialogPresenter: UpdateDialogPresenter,
    private val rateLimiter: RateLimiter,
    private val messageActivity: Class<out Activity>,
    private val upgradeConfig: ItemDetails
) : UpdatePolicyListener {

    override fun onKillSwitch() = showMessage(FullScreenMessageType.KILL_SWITCH)

    override fun onUnsupportedOs() = showMessage(FullScreenMessageType.OS_UNSUPPORTED)

    override fun onMandatoryUpdate() = showMessage(FullScreenMessageType.MANDATORY_UPDATE)

    override fun onOptionalUpdate() {
        // Returns before recording, so a skipped prompt does not restart the interval.
        if (!rateLimiter.isIntervalElapsed) {
            return
        }
        // Recorded before the dialog is built, so the interval counts from this attempt.
        rateLimiter.recordShown()
        updateDialogPresenter.setListener(object : ViewStateListener {
            override fun show() {}

            override fun hide() {}

            override fun retry() {
                AppLauncher(activity, upgradeConfig).launch(object : AppLauncher.LaunchCallback {
                    override fun onNotInstalled() {}

                    override fun onInstalled() {
                        activity.startActivity(AppLauncher.buildIntent(activity, upgradeConfig))
                    }
                })
            }
        })
        updateDialogPresenter.createDialog()
    }

    private fun showMessage(type: FullScreenMessageType) {
        val intent = Intent(activity, messageActivity)
        // The type is passed as a serializable extra under "messageType", so the receiving side
        // must read it with the same key.
        intent.putExtra("messageType", type)
        activity.startActivity(intent)
    }
}
