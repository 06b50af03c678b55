/*
 * Parses an episode-list JSON body with a plain Gson instance, maps only its first episode to the
 * shared Episode model and wraps that in an IblResponse whose second argument is null.
 */
package uk.co.quarator.iplayer.iblclient.parser

import com.google.gson.Gson

import uk.co.quarator.ibl.models.episode.Episode
import uk.co.quarator.iplayer.iblclient.model.IblData
import uk.co.quarator.iplayer.iblclient.model.IblResponse
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonRestEpisodeList

internal class EpisodeListParser : IblResponseParser2<Episode> {

    private fun parseEpisodes(data: String): Episode {
        try {
            val response = Gson().fromJson(data, IblJsonRestEpisodeList::class.java)
            // An empty episode list makes first() throw, and the catch turns that into a
            // ParseException like any JSON error.
            return toEpisode(response.episodes.first())
        } catch (e: Exception) {
            throw ParseException(e)
        }
    }

    /*
    The response contains a list of episodes; only the first one is returned.
     */
    override fun parse(data: String) =
        IblResponse(IblData(parseEpisodes(data)), null)
}
