/*
 * Fetches programmes for a series id, given a count of visible series items, and delivers the list
 * through the callback.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import app.fetch.core.FetchCallback;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeListSource {
    void fetchEpisodeList(String seriesId, int visibleSeriesItemCount, FetchCallback<List<Programme>> callback);
}
