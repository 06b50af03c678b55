/*
 * Loads one episode by id. It builds the URL from a format pattern, fetches the raw text through
 * EpisodeQuery and parses it with the injected parser. Every problem after a successful fetch
 * collapses to IblError2.Unavailable, while fetch failures pass through unchanged.
 */
package app.data.episode

import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.ibl.models.episode.Episode
import uk.co.quarator.iplayer.iblclient.parser.IblResponseParser2
import uk.co.quarator.iplayer.iblclient.parser.ParseException

class IblEpisodeSource(private val baseEndpoint: String, private val fetcher: EpisodeQuery, private val parser: IblResponseParser2<Episode>) : EpisodeRepository {
    /**
     * baseEndpoint is a String.format pattern: a pattern such as "episodes/%s" with id "abc"
     * becomes "episodes/abc".
     */
    override fun executeEpisodeDetailsRequest(episodeId: String, headers: Map<String, String>): Result2<Episode, IblError2> =
        when (val episode = fetcher.executeEpisodeQuery(baseEndpoint.format(episodeId), headers)) {
            is Success -> try {
                val response = parser.parse(episode.success)
                // A response that parses but carries no data is treated the same as a malformed
                // one.
                if (response.data != null) {
                    Success(response.data.payload)
                } else {
                    Failure(IblError2.Unavailable)
                }
            } catch (e: ParseException) {
                Failure(IblError2.Unavailable)
            }
            is Failure -> Failure(episode.failure)
        }
}
