/*
 * One check in PhaseResolver's chain: it returns a blocking phase, or null to let the next rule
 * decide.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStore;

public interface PlaybackRule {
    PathToPlaybackState.Phase evaluate(PlayableCriteriaStore.PlayableCriteria criteria, PlaybackItem path);
}
