/*
 * Fetches the raw body of an episode endpoint through the injected RequestRepository. It sends a
 * bodiless JSON request with the caller's headers, passes a success through unchanged and hands
 * any HttpError to EpisodeMapper to become the IblError2 failure.
 */
package app.data.episode

import app.data.request.HttpError
import app.data.request.Request
import app.data.request.RequestRepository
import app.result.Failure
import app.result.Result2
import app.result.Success

internal class HttpEndpointFetcher(private val httpGateway: RequestRepository) : EpisodeQuery {
    private val contentType = "application/json"

    override fun executeEpisodeQuery(endpoint: String, headers: Map<String, String>): Result2<String, IblError2> {
        val httpRequest = Request(endpoint, null, contentType, headers)
        // The response is a Result2 with HttpError on its failure side, so the when must map it
        // onto the IblError2 failure type this interface returns.
        return when (val response: Result2<String, HttpError> = httpGateway.getRequest(httpRequest)) {
            is Success -> Success(response.success)
            is Failure -> EpisodeMapper.map(response.failure)
        }
    }
}
