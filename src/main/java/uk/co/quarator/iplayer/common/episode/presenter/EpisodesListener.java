/*
 * EpisodeClickListener registers itself through setPresenter in its constructor; lists are then
 * delivered through the two show methods.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodesListener {

    void setPresenter(EpisodeClickListener episodeEpisodeClickListener);

    void showMoreEpisodes(List<? extends Programme> result);

    void showSeriesEpisodes(List<? extends Programme> episodes);

}
