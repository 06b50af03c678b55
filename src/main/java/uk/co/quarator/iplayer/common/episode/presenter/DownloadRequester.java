/*
 * Receives the programme a user tapped in an episode list; EpisodeClickListener calls it after
 * recording page stats.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import uk.co.quarator.iplayer.common.model.Programme;

public interface DownloadRequester {

    void onSelected(Programme episode);
}
