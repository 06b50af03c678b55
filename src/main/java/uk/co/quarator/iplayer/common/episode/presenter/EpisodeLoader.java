/*
 * Loads two programme lists and hands each to its own callback. EpisodeClickListener passes its
 * more-episodes handler first and its list sink second.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeLoader {

    void load(EpisodesCallback moreEpisodeListener, EpisodesCallback seriesEpisodeListener);

    interface EpisodesCallback {
        void onEpisodesLoaded(List<? extends Programme> episodes);
    }

}
