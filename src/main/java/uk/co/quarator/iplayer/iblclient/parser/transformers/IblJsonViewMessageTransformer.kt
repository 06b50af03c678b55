/*
 * Maps a parsed view message to the model and classifies its type.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.IblViewMessage
import uk.co.quarator.ibl.models.IblViewMessageType
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonViewMessage
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

fun IblJsonViewMessage.toViewMessage(): IblViewMessage {
    this.text ?: throw RequiredPropertyMissingException(this::text)
    this.type ?: throw RequiredPropertyMissingException(this::type)

    // The match is exact and case-sensitive. Only "fallback" gives FALLBACK; any other type, such
    // as "Fallback", becomes UNKNOWN instead of failing.
    if (this.type == "fallback") {
        return IblViewMessage(text = this.text, type = IblViewMessageType.FALLBACK)
    } else {
        return IblViewMessage(text = this.text, type = IblViewMessageType.UNKNOWN)
    }
}
