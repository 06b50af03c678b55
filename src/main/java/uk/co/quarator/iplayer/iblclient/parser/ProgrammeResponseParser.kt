/*
 * Parses a programme response body with a Gson that uses IblEntityDeserializer for polymorphic
 * entities, then maps it through toProgrammeResponse.
 */
package uk.co.quarator.iplayer.iblclient.parser

import com.google.gson.GsonBuilder

import uk.co.quarator.ibl.models.Programme
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonProgrammeResponse
import uk.co.quarator.iplayer.iblclient.parser.transformers.toProgrammeResponse

internal class ProgrammeResponseParser : IblResponseParser2<Programme> {

    private val gson = createGson()

    private fun createGson() = GsonBuilder()
        .registerTypeHierarchyAdapter(IblJsonEntity::class.java, IblEntityDeserializer())
        .create()

    @Throws(ParseException::class)
    private fun parseProgrammeResponse(json: String): IblJsonProgrammeResponse {
        return try {
            // Only the Gson step is guarded: its exceptions become ParseException, while anything
            // thrown by toProgrammeResponse reaches the caller unchanged.
            gson.fromJson(json, IblJsonProgrammeResponse::class.java)
        } catch (e: Exception) {
            throw ParseException(e)
        }
    }

    override fun parse(data: String) =
        parseProgrammeResponse(data).toProgrammeResponse()
}
