/*
 * Requires RRC acceptance when the criteria mark the item downloadable and the item has not yet
 * accepted RRC; otherwise it returns null.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStore;

public class RrcAcceptanceRule implements PlaybackRule {

    @Override
    public PathToPlaybackState.Phase evaluate(PlayableCriteriaStore.PlayableCriteria criteria, PlaybackItem path) {
        return criteria.isDownloadable() && !path.getHasAcceptedRrc() ? PathToPlaybackState.Phase.RRC_ACCEPTANCE_REQUIRED : null;
    }
}
