/*
 * Adapts EpisodeListFetcher to EpisodeFetcherFactory. Each call makes a fresh list fetcher for the
 * given programme, and the returned Fetcher requests that programme's episode list only when fetch
 * runs.
 */
package uk.co.quarator.iplayer.kids.series;

import java.util.List;

import app.episode.fetch.EpisodeFetcherFactory;
import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;
import app.tracking.model.IblConfig;
import uk.co.quarator.iplayer.common.episode.android.EpisodeListFetcher;
import uk.co.quarator.iplayer.common.model.Programme;

/**
 * Fetches the episodes recommended for a programme ("more like this") through EpisodeListFetcher.
 */
public class EpisodeListSource implements EpisodeFetcherFactory {
    private final IblConfig config;

    public EpisodeListSource(IblConfig config) {
        this.config = config;
    }

    @Override
    public Fetcher<List<Programme>> fetchEpisodes(final Programme programme) {
        final EpisodeListFetcher listFetcher = new EpisodeListFetcher(config);
        return new Fetcher<List<Programme>>() {
            @Override
            public void fetch(FetchCallback<List<Programme>> callback) {
                // Every fetch passes the programme's id and the fixed value 1, and results go
                // straight to the caller's callback.
                listFetcher.fetchEpisodeList(programme.getId(), 1, callback);
            }

            @Override
            public void cancel() {
            }
        };
    }
}
