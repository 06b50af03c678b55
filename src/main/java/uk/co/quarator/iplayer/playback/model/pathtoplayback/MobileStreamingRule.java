/*
 * Rule that yields MOBILE_STREAMING_NOT_ALLOWED when mobile streaming is not accepted and the
 * connectivity check reports a connection. It ignores both the criteria and the item.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

import uk.co.quarator.iplayer.playback.ConnectivityCheck;
import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStore;

public class MobileStreamingRule implements PlaybackRule {

    private final MobileAcceptance acceptance;
    private final ConnectivityCheck connectivity;

    public MobileStreamingRule(MobileAcceptance acceptance, ConnectivityCheck connectivity) {
        this.acceptance = acceptance;
        this.connectivity = connectivity;
    }

    @Override
    public PathToPlaybackState.Phase evaluate(PlayableCriteriaStore.PlayableCriteria criteria, PlaybackItem path) {
        // Null defers to later rules. Unlike BillShockRule, availability is not checked, so
        // accepted=true or connected=false always passes.
        return !acceptance.isAccepted() && connectivity.isConnected() ? PathToPlaybackState.Phase.MOBILE_STREAMING_NOT_ALLOWED : null;
    }

    public interface MobileAcceptance {
        boolean isAccepted();
    }
}
