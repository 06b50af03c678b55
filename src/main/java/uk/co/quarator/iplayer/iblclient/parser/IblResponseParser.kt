/*
 * Parses a view response body with a Gson that routes each IblJsonEntity through
 * IblEntityDeserializer, then converts the result with toResponse.
 */
package uk.co.quarator.iplayer.iblclient.parser

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import uk.co.quarator.ibl.models.IblView
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonResponse
import uk.co.quarator.iplayer.iblclient.parser.transformers.toResponse

internal class IblResponseParser : IblResponseParser2<IblView> {

    /**
     * Built once per parser instance and reused for every parse call.
     */
    private val gson = createGson()

    private fun createGson(): Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(IblJsonEntity::class.java, IblEntityDeserializer())
            .create()

    @Throws(ParseException::class)
    private fun parseResponse(json: String): IblJsonResponse =
            try {
                // Gson failures, including those thrown inside the entity deserializer, are
                // wrapped in ParseException; errors from toResponse are not wrapped.
                gson.fromJson(json, IblJsonResponse::class.java)
            } catch (e: Exception) {
                throw ParseException(e)
            }

    override fun parse(data: String) =
            parseResponse(data).toResponse()
}
