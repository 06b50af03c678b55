/*
 * Assembles the episode repository: IblEpisodeSource with the endpoint pattern, an
 * HttpEndpointFetcher over the given gateway, and an EpisodeListParser.
 */
package app.data.episode

import app.data.request.RequestRepository
import uk.co.quarator.iplayer.iblclient.parser.EpisodeListParser

fun create(endpoint: String, httpGateway: RequestRepository): EpisodeRepository =
    IblEpisodeSource(endpoint, HttpEndpointFetcher(httpGateway), EpisodeListParser())
