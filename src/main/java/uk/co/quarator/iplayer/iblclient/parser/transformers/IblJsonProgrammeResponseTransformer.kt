/*
 * Converts a Gson programme response into IblResponse, where data and errors are each optional and
 * stay null when absent, and each error keeps only its message.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.Programme
import uk.co.quarator.iplayer.iblclient.model.IblData
import uk.co.quarator.iplayer.iblclient.model.IblError
import uk.co.quarator.iplayer.iblclient.model.IblResponse
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonError
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonProgrammeData
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonProgrammeResponse
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

private fun IblJsonError.toError(): IblError = IblError(this.message)

private fun IblJsonProgrammeData.toProgrammeData(): IblData<Programme> {
    // A data object without a programme throws RequiredPropertyMissingException, so data that is
    // present never yields a null programme.
    return IblData<Programme>(this.programme?.toProgramme() ?: throw RequiredPropertyMissingException(::programme))
}

fun IblJsonProgrammeResponse.toProgrammeResponse(): IblResponse<Programme> {
    return IblResponse<Programme>(this.data?.toProgrammeData(), this.errors?.map { it.toError() })
}
