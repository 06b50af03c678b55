/*
 * Parses a JSON string into an IblProgrammeEpisodePage. It reads the top-level
 * "programme_episodes" object and binds it with a Gson from GsonFactory. Any exception raised
 * while parsing is rethrown as a ParserException with the cause attached.
 */
package uk.co.quarator.iplayer.common.ibl.parsers

import app.json.adapter.GsonFactory
import com.google.gson.JsonParser
import uk.co.quarator.iplayer.common.ibl.model.IblProgrammeEpisodePage
import uk.co.quarator.iplayer.common.parsing.Parser
import uk.co.quarator.iplayer.common.parsing.ParserException

class IblProgrammeEpisodePageParser :
    Parser<IblProgrammeEpisodePage> {
    @Throws(ParserException::class)
    override fun parse(data: String?): IblProgrammeEpisodePage {
        try {
            val gson = GsonFactory.createGson()

            val rootObject = JsonParser().parse(data).asJsonObject
            val episodes = rootObject.getAsJsonObject("programme_episodes")

            return gson.fromJson(episodes, IblProgrammeEpisodePage::class.java)
        } catch (e: Exception) {
            throw ParserException("Error parsing Programme Episode Page", e)
        }
    }
}
