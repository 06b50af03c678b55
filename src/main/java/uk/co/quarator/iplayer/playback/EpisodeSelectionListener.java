package uk.co.quarator.iplayer.playback;

import uk.co.quarator.iplayer.common.model.Programme;

/**
 * Callback that receives the selected Programme.
 */
public interface EpisodeSelectionListener {
    void onEpisodeSelected(Programme programme);
}
