package uk.co.quarator.iplayer.common.episode;

import uk.co.quarator.iplayer.common.episode.presenter.EpisodeDetailsView;
import uk.co.quarator.iplayer.common.model.Programme;

/**
 * EpisodeDetailsView whose methods all do nothing.
 */
public class EmptyEpisodeListener implements EpisodeDetailsView {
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
