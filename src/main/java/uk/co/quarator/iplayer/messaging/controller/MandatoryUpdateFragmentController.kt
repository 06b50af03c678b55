/*
 * Message controller for a mandatory update. It is not dismissable, and it shows the policy's
 * update message under a fixed "Update" title. Retry asks AppLauncher about the target in the
 * upgrade details. If that target is installed, it starts the target's intent and finishes this
 * activity; otherwise it shows a dialog whose retry closes the activity.
 */
package uk.co.quarator.iplayer.messaging.controller

import androidx.fragment.app.FragmentActivity
import uk.co.quarator.iplayer.common.ui.ViewStateListener
import app.tracking.model.ItemDetails
import app.tracking.model.PolicyConfig
import app.launch.check.AppLauncher
import app.launch.check.DialogFactory

class MandatoryUpdateFragmentController(
    mActivity: FragmentActivity,
    mPolicyConfig: PolicyConfig,
    mUpgradeConfig: ItemDetails
) : MessageController {
    override val dismissable: Boolean
        get() = false

    private val activity: FragmentActivity = mActivity
    private val policyConfig: PolicyConfig = mPolicyConfig
    private val upgradeConfig: ItemDetails = mUpgradeConfig

    override fun getMessage(): String {
        return policyConfig.getMandatoryUpdateMessage()
    }

    override fun getActionLabel(): String? {
        return null
    }

    override fun getTitle(): String? {
        return "Update"
    }

    override fun dismiss() {}

    /**
     * Because dismiss is empty, retry is the only path in this controller that finishes the
     * activity, and it does so only through the callbacks below.
     */
    override fun retry() {
        val appLauncher = AppLauncher(activity, upgradeConfig)
        appLauncher.launch(object : AppLauncher.LaunchCallback {
            override fun onNotInstalled() {
                val dialogFactory = DialogFactory(activity)
                // The dialog listener's show and hide do nothing; only its retry acts.
                dialogFactory.createDialog(object : ViewStateListener {
                    override fun retry() {
                        activity.finish()
                    }

                    override fun show() {}

                    override fun hide() {}
                })
            }

            override fun onInstalled() {
                activity.startActivity(AppLauncher.buildIntent(activity, upgradeConfig))
                activity.finish()
            }
        })
    }

}
