/*
 * Operations an episode card needs: subscribe or unsubscribe by id for reloads, refresh an
 * episode's state, and check whether it is downloaded.
 */
package uk.co.quarator.iplayer.common.episode.android;

import uk.co.quarator.iplayer.common.downloads.ui.DownloadEpisode;

public interface EpisodeActions {
    void subscribe(String id, Refreshable refreshable);

    void unsubscribe(String id);

    DownloadEpisode refreshState(DownloadEpisode episode);

    boolean isDownloaded(DownloadEpisode episode);
}
