/*
 * Provides episode lists for the presenter layer by asking a RecommendationFetcher built from the
 * config. Results and errors are forwarded unchanged from the fetching package's callback type to
 * the core FetchCallback the caller passed.
 */
package uk.co.quarator.iplayer.common.episode.android;

import app.tracking.model.IblConfig;
import app.fetch.core.FetchCallback;
import app.data.programmes.RecommendationFetcher;

import java.util.List;

import uk.co.quarator.iplayer.common.episode.presenter.EpisodeListSource;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme;

public class EpisodeListFetcher implements EpisodeListSource {

    private RecommendationFetcher fetcher;

    public EpisodeListFetcher(IblConfig config) {
        this.fetcher = new RecommendationFetcher(config);
    }

    @Override
    public void fetchEpisodeList(String id, int page, final FetchCallback<List<Programme>> callback) {
        // Adapter between the two FetchCallback types; the caller's callback is captured and
        // receives the same list or error.
        uk.co.quarator.iplayer.common.fetching.FetchCallback<List<Programme>> fetchCallback = new uk.co.quarator.iplayer.common.fetching.FetchCallback<List<Programme>>() {
            @Override
            public void onSuccess(List<Programme> programmes) {
                callback.onSuccess(programmes);
            }

            @Override
            public void onError(FetcherError fetcherError) {
                callback.onError(fetcherError);
            }
        };
        fetcher.fetchRecommendations(id, 1, fetchCallback);
    }
}
