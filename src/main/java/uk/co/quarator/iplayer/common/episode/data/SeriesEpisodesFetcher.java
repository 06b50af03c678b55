/*
 * Fetches one page of a series's episodes by series id and page number and delivers an EpisodePage
 * through the callback.
 */
package uk.co.quarator.iplayer.common.episode.data;

import app.fetch.core.FetchCallback;

public interface SeriesEpisodesFetcher {
    void fetchEpisodes(String seriesId, int page, FetchCallback<EpisodePage> callback);
}
