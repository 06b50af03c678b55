/*
 * Declares the conversion of a Programme into an EpisodeViewModel.
 */
package uk.co.quarator.iplayer.common.episode;

import uk.co.quarator.iplayer.common.episode.model.EpisodeViewModel;
import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeMapper {
    EpisodeViewModel toViewModel(Programme episode);
}
