/*
 * Turns a parsed response envelope into the model response by converting its data's view and each
 * error message.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.IblView
import uk.co.quarator.iplayer.iblclient.model.IblData
import uk.co.quarator.iplayer.iblclient.model.IblError
import uk.co.quarator.iplayer.iblclient.model.IblResponse
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonData
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonError
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonResponse
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonView
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

/**
 * Only id is copied directly; bundles, obit and message are converted only when present and are
 * otherwise left null.
 */
private fun IblJsonView.toView(): IblView {
    return IblView(id = this.id,
            bundles = this.bundles?.parseBundles(),
            obit = this.obit?.toObitMessage(),
            message = this.message?.toViewMessage())
}

private fun IblJsonData.toData(): IblData<IblView> {
    // Data may be absent, but data that is present without a view throws.
    this.view ?: throw RequiredPropertyMissingException(this::view)
    return IblData(payload = this.view.toView())
}

private fun IblJsonError.toError(): IblError {
    return IblError(message = this.message)
}

fun IblJsonResponse.toResponse(): IblResponse<IblView> {

    // Absent data or errors give null rather than an empty value, and each error maps to exactly
    // one model error.
    return IblResponse(data = this.data?.toData(), errors = this.errors?.map { it.toError() })
}
