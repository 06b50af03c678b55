/*
 * Callback that receives the source page, version, brand and series ids, broadcast type,
 * description and page visit id of a selected episode.
 */
package uk.co.quarator.iplayer.common.episode.pagestats.listener;

import uk.co.quarator.iplayer.common.domain.BroadCastType;

public interface EpisodeSelectionListener {
    void onEpisodeSelected(String sourcePageId, String versionId, String brandId, String seriesId, BroadCastType broadcastType,  String selectedEpisodeDescription, String pageVisitId);
}
