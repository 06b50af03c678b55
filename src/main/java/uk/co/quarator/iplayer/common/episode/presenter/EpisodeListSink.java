/*
 * Receives the list of programmes that EpisodeClickListener passes on as the second output of an
 * EpisodeLoader.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeListSink {
    void onEpisodesReceived(List<? extends Programme> episodes);
}
