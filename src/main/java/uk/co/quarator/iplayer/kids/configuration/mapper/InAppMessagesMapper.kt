/*
 * Turns the in-app message list of the parsed configuration into an InAppMessages model, one
 * InAppMessage per entry in the same order.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig
import uk.co.quarator.iplayer.kids.configuration.model.InAppMessages

class InAppMessagesMapper {

    fun toInAppMessages(kidsConfig: KidsConfig): InAppMessages {
        // A null list or any null field in any entry throws NullPointerException, so one
        // incomplete entry fails the whole mapping; an empty list gives an empty model.
        val inAppMessages = kidsConfig.in_app_messages.messages!!.map {
            InAppMessage(
                mId = it.id!!,
                mTitle = it.title!!,
                mBody = it.body!!,
                mTargetPlatform = it.platform!!,
                mTargetOsVersions = it.os_versions!!,
                mUrl = it.url!!
            )
        }
        return InAppMessages(inAppMessages)
    }

}
