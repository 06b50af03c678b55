/*
 * Declares callbacks that deliver a loaded programme list, in one variant tied to an id, together
 * with a selection listener for that list.
 */
package uk.co.quarator.iplayer.common.episode;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeListCallback {
    void onEpisodesLoaded(List<? extends Programme> programmes, EpisodeSelectionListener listener);
    void onEpisodesLoadedFor(String id, List<? extends Programme> programmes, EpisodeSelectionListener listener);

}
