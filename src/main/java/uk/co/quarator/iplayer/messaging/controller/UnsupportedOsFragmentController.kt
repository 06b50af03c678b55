/*
 * Message controller for an unsupported OS. It is not dismissable and shows the policy's message
 * and action label, plus a link title only when the policy provides a non-blank URL. Retry opens
 * that URL and then finishes the activity.
 */
package uk.co.quarator.iplayer.messaging.controller

import android.app.Activity
import android.net.Uri
import uk.co.quarator.iplayer.common.util.IntentHelper
import app.tracking.model.PolicyConfig
import app.resources.StringResources

class UnsupportedOsFragmentController(
    mActivity: Activity,
    mPolicyConfig: PolicyConfig
) : MessageController {
    override val dismissable: Boolean
        get() = false

    private val activity: Activity = mActivity
    private val policyConfig: PolicyConfig = mPolicyConfig

    override fun getMessage(): String {
        return policyConfig.getOsUnsupportedMessageText()
    }

    override fun getActionLabel(): String? {
        return policyConfig.getOsUnsupportedActionLabel()
    }

    override fun getTitle(): String? {
        return if (!policyConfig.getOsUnsupportedUrl().isNullOrBlank()) activity.getString(StringResources.openLinkLabel) else null
    }

    override fun dismiss() {}

    override fun retry() {
        // Unlike the in-app message controller, this one finishes the activity after opening the
        // link, so the message screen closes once the link is launched.
        val url = Uri.parse(policyConfig.getOsUnsupportedUrl())
        activity.startActivity(IntentHelper.createIntent(url, activity.applicationContext))
        activity.finish()
    }

}
