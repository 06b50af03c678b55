/*
 * Adapts the library's EpisodeListSource to the app's Fetcher interface. fetch asks an
 * EpisodeListFetcher, built from the IblConfig, for the programme's episodes and wraps the
 * returned list in an EpisodeResult. Errors reach the caller's callback unchanged.
 */
package app.episode.fetch.impl;

import java.util.List;

import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;
import app.tracking.model.IblConfig;
import uk.co.quarator.iplayer.common.episode.android.EpisodeListFetcher;
import uk.co.quarator.iplayer.common.episode.presenter.EpisodeListSource;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme;

public class EpisodesFetcher implements Fetcher<EpisodeResult>{

    private EpisodeListSource service;
    private String id;

    public EpisodesFetcher(String programmeId, IblConfig config) {
        this.id = programmeId;
        this.service = new EpisodeListFetcher(config);
    }

    @Override
    public void fetch(final FetchCallback<EpisodeResult> callback) {

        // Requests page 1 of the list on every call.
        this.service.fetchEpisodeList(id, 1, new FetchCallback<List<Programme>>() {
            @Override
            public void onSuccess(List<Programme> result) {
                // The programme id is not copied into the result; the EpisodeResult gets null as
                // its id.
                EpisodeResult episodeResult = new EpisodeResult(null, result);
                callback.onSuccess(episodeResult);
            }

            @Override
            public void onError(FetcherError error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void cancel() {

    }
}
