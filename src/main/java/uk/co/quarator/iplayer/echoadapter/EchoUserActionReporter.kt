/*
 * Converts a user action into a user-action report with a map of string parameters. Optional
 * fields that are absent leave their keys out of the map.
 */
package uk.co.quarator.iplayer.echoadapter

import app.analytics.common.core.api.EchoClient
import app.analytics2.UserAction
import app.player.tracking.ResultHandler

class EchoUserActionReporter(private val echoClient: EchoClient): ResultHandler {
    override fun onResult(userAction: UserAction) {
        // Third-party actions report their own value, Unspecified reports "experiment", and any
        // other type passes null.
        val type = when(val actionType = userAction.actionType) {
            is UserAction.ActionType.ThirdParty -> actionType.value
            UserAction.ActionType.Unspecified -> "experiment" 
            else -> null
        }

        val params = hashMapOf<String, String?>(
                "metadata" to MetaDataStringFactory.buildMetaData(userAction))

        userAction.actionID?.name?.let {
            params["result"] = it
        }

        userAction.userActionContext?.let { userActionContext ->
            userActionContext.container?.let {
                params["container"] = it
            }
        }

        params["is_background"] = if (userAction.background) "true" else "false"

        // Both blocks write to personalisation, so with experiment key k and algorithm a, the
        // later block wins and the value is REC=a.
        userAction.userActionExperiment?.let {
            "EXP=" + it.key
        }?.let {
            params["personalisation"] = it
        }
        userAction.recsAlgorithm?.let {
            "REC=" + it
        }?.let {
            params["personalisation"] = it
        }

        echoClient.reportUserAction(type, userAction.actionName, params)
    }
}
