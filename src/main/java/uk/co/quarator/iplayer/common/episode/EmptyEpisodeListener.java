/*
 * Serves where an EpisodeStateListener is required but showing an episode, and the loading
 * indicator changes, should have no effect.
 */
package uk.co.quarator.iplayer.common.episode;

import uk.co.quarator.iplayer.common.episode.presenter.EpisodeStateListener;
import uk.co.quarator.iplayer.common.model.Programme;

/**
 * EpisodeStateListener whose methods all do nothing.
 */
public class EmptyEpisodeListener implements EpisodeStateListener {
    @Override
    public void showEpisode(Programme episode) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }
}
