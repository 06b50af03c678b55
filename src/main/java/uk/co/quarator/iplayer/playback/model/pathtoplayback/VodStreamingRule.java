/*
 * Rule that yields VOD_STREAMING_NOT_ALLOWED for a VOD-medium item reported unavailable, as long
 * as VOD acceptance has not been given; all other cases return null.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStore;

public class VodStreamingRule implements PlaybackRule {

    private final VodAcceptance acceptance;

    public VodStreamingRule(VodAcceptance acceptance) {
        this.acceptance = acceptance;
    }

    @Override
    public PathToPlaybackState.Phase evaluate(PlayableCriteriaStore.PlayableCriteria criteria, PlaybackItem path) {
        return !acceptance.isAccepted() && isVodCriteria(criteria) && !criteria.isAvailable() ?
                PathToPlaybackState.Phase.VOD_STREAMING_NOT_ALLOWED : null;
    }

    private static boolean isVodCriteria(PlayableCriteriaStore.PlayableCriteria criteria) {
        // Compares the criteria's medium by equals. Because && short-circuits, this runs only when
        // acceptance is false.
        return criteria.getMedium().equals(PlayableCriteriaStore.PlayableCriteria.Medium.VOD);
    }

    public interface VodAcceptance {
        boolean isAccepted();
    }
}
