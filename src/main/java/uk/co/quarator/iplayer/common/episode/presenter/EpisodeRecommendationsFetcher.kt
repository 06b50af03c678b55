/*
 * Loads two episode lists for one episode, more in the series and recommendations, from two
 * fetchers, and reports each list to its own callback. load starts both fetches, the series one
 * first. Each private callback forwards only non-null, non-empty results and swallows errors, so a
 * receiver may never be called.
 */
package uk.co.quarator.iplayer.common.episode.presenter

import app.fetch.core.FetchCallback
import app.fetch.core.Fetcher
import uk.co.quarator.iplayer.common.fetching.FetcherError
import uk.co.quarator.iplayer.common.model.Programme

internal class EpisodeRecommendationsFetcher(
    private val moreInSeriesDataProvider: Fetcher<List<Programme>>,
    private val recommendationsDataProvider: Fetcher<List<Programme>>
) : EpisodeLoader {

    override fun load(
        moreInSeriesListReceiver: EpisodeLoader.EpisodesCallback,
        recommendationsListReceiver: EpisodeLoader.EpisodesCallback
    ) {

        moreInSeriesDataProvider.fetch(MoreInSeriesCallback(moreInSeriesListReceiver))
        recommendationsDataProvider.fetch(RecommendationsCallback(recommendationsListReceiver))
    }

    private class MoreInSeriesCallback(
        private val receiver: EpisodeLoader.EpisodesCallback
    ) : FetchCallback<List<Programme>> {

        override fun onSuccess(list: List<Programme>?) {
            // Null or empty results never reach the receiver, so it cannot tell them apart from a
            // failed fetch.
            if (list != null && list.isNotEmpty())
                receiver.onEpisodesLoaded(list)
        }

        override fun onError(e: FetcherError?) {
            // Errors are ignored
        }
    }

    private class RecommendationsCallback(
        private val receiver: EpisodeLoader.EpisodesCallback
    ) : FetchCallback<List<Programme>> {

        override fun onSuccess(list: List<Programme>?) {
            if (list != null && list.isNotEmpty())
                receiver.onEpisodesLoaded(list)
        }

        override fun onError(e: FetcherError?) {
            // Errors are ignored
        }
    }
}
