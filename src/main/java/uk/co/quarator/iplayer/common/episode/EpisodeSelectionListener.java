package uk.co.quarator.iplayer.common.episode;

import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeSelectionListener {
    /**
     * Called with the tapped programme and its position in the list.
     */
    void onEpisodeClicked(Programme programme, int position);
}
