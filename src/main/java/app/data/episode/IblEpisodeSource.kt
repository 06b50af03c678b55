package app.data.episode

import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.ibl.models.episode.IblEpisode
import uk.co.quarator.iplayer.iblclient.parser.IblResponseParser
import uk.co.quarator.iplayer.iblclient.parser.ParseException

class IblEpisodeSource(private val baseEndpoint: String, private val fetcher: EpisodeQuery, private val parser: IblResponseParser<IblEpisode>) : EpisodeRepository {
    /**
     * baseEndpoint is a format pattern, and the episode id fills its placeholder through
     * String.format.
     */
    override fun executeEpisodeDetailsRequest(episodeId: String, headers: Map<String, String>): Result2<IblEpisode, IblError2> =
        when (val episode = fetcher.executeEpisodeQuery(baseEndpoint.format(episodeId), headers)) {
            is Success -> try {
                // A parse failure and a response with no data both become Unavailable, so callers
                // cannot tell them apart.
                val response = parser.parse(episode.success)
                if (response.data != null) {
                    Success(response.data.getPayload())
                } else {
                    Failure(IblError2.Unavailable)
                }
            } catch (e: ParseException) {
                Failure(IblError2.Unavailable)
            }
            is Failure -> Failure(episode.failure)
        }
}
