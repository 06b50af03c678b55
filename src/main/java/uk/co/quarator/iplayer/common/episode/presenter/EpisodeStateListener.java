/*
 * EpisodeClickListener calls showLoading from stop, and hideLoading then showEpisode after a
 * successful load.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeStateListener {

    void showEpisode(Programme episode);

    void showLoading();

    void hideLoading();

}
