/*
 * Builds an EpisodeLoader for one episode by pairing two fetchers. One is a
 * MoreInSeriesDataProvider backed by a new IblSeriesEpisodesFetcher using the shared config. The
 * other is whatever recommendationsDataProviderFactory.fetchEpisodes returns for the same episode.
 * Both go to EpisodeRecommendationsFetcher.
 */
package uk.co.quarator.iplayer.common.episode.presenter

import app.tracking.model.IblConfig
import app.episode.fetch.EpisodeFetcherFactory
import uk.co.quarator.iplayer.common.episode.data.IblSeriesEpisodesFetcher
import uk.co.quarator.iplayer.common.episode.data.MoreInSeriesDataProvider
import uk.co.quarator.iplayer.common.model.Programme

class EpisodeRecommendationsFactory(
    private val recommendationsDataProviderFactory: EpisodeFetcherFactory,
    private val iBLConfig: IblConfig
) {
    fun create(episode: Programme): EpisodeLoader {
        val moreInSeriesDataProvider =
            MoreInSeriesDataProvider(episode, IblSeriesEpisodesFetcher(iBLConfig))
        val recommendationsDataProvider = recommendationsDataProviderFactory.fetchEpisodes(episode)

        return EpisodeRecommendationsFetcher(moreInSeriesDataProvider, recommendationsDataProvider)
    }
}
