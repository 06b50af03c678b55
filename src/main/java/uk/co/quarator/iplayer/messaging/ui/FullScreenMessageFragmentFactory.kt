/*
 * Maps a FullScreenMessageType to the MessageController that handles it, handing each controller
 * only the configs it uses. Every type yields a controller except IN_APP_MESSAGE when the
 * messaging item list is null or empty, which yields null.
 */
package uk.co.quarator.iplayer.messaging.ui

import androidx.fragment.app.FragmentActivity
import app.tracking.model.ItemDetails
import app.tracking.model.ItemList
import app.tracking.model.PolicyConfig
import uk.co.quarator.iplayer.messaging.controller.InAppMessageFragmentController
import uk.co.quarator.iplayer.messaging.controller.KillSwitchFragmentController
import uk.co.quarator.iplayer.messaging.controller.MandatoryUpdateFragmentController
import uk.co.quarator.iplayer.messaging.controller.MessageController
import uk.co.quarator.iplayer.messaging.controller.UnsupportedOsFragmentController

object FullScreenMessageFragmentFactory {

    enum class FullScreenMessageType {
        OS_UNSUPPORTED,
        KILL_SWITCH,
        MANDATORY_UPDATE,
        IN_APP_MESSAGE
    }

    /**
     * All three configs must be supplied whichever type is chosen; each branch ignores the ones it
     * does not need.
     */
    fun createController(
        activity: FragmentActivity,
        type: FullScreenMessageType,
        policyConfig: PolicyConfig,
        upgradeConfig: ItemDetails,
        messagingConfig: ItemList
    ): MessageController? {
        // The when covers every enum value with no else, so adding a type requires a branch here.
        return when (type) {
            FullScreenMessageType.OS_UNSUPPORTED -> {
                UnsupportedOsFragmentController(activity, policyConfig)
            }

            FullScreenMessageType.KILL_SWITCH -> {
                KillSwitchFragmentController(policyConfig)
            }

            FullScreenMessageType.MANDATORY_UPDATE -> {
                MandatoryUpdateFragmentController(
                    activity,
                    policyConfig,
                    upgradeConfig
                )
            }

            FullScreenMessageType.IN_APP_MESSAGE -> {
                // Only the first item is shown, so a list of three messages displays just item 0.
                messagingConfig.items?.let {
                    if (it.isNotEmpty()) {
                        InAppMessageFragmentController(
                            activity,
                            it[0]
                        )
                    } else null
                }
            }
        }
    }
}
