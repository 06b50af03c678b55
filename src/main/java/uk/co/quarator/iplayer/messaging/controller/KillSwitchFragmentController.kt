/*
 * Message controller for the kill switch. It shows only the policy's kill-switch text, with no
 * title or action label, cannot be dismissed, and its dismiss and retry both do nothing.
 */
package uk.co.quarator.iplayer.messaging.controller

import app.tracking.model.PolicyConfig

class KillSwitchFragmentController(
    mPolicyConfig: PolicyConfig
) : MessageController {
    override val dismissable: Boolean
        get() = false

    private val policyConfig: PolicyConfig = mPolicyConfig

    override fun getMessage(): String {
        return policyConfig.getKillSwitchDialogText()
    }

    override fun getActionLabel(): String? {
        return null
    }

    override fun getTitle(): String? {
        return null
    }

    override fun dismiss() {}

    override fun retry() {}

}
