/*
 * Rule that asks for the bill-shock message when acceptance is missing, the device is connected
 * and the criteria report the item unavailable. Otherwise it yields no phase, so PhaseResolver
 * moves on to the next rule.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

import uk.co.quarator.iplayer.playback.ConnectivityCheck;
import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStore;

public class BillShockRule implements PlaybackRule {

    private final BillShockAcceptance acceptance;
    private final ConnectivityCheck connectivity;

    public BillShockRule(BillShockAcceptance acceptance, ConnectivityCheck connectivity) {
        this.acceptance = acceptance;
        this.connectivity = connectivity;
    }

    @Override
    public PathToPlaybackState.Phase evaluate(PlayableCriteriaStore.PlayableCriteria criteria, PlaybackItem path) {
        // All three conditions must hold. For example, accepted=false, connected=true and
        // available=false gives BILL_SHOCK_MESSAGE_REQUIRED; flipping any one of them returns
        // null.
        return !acceptance.isAccepted() && connectivity.isConnected() && !criteria.isAvailable() ?
                PathToPlaybackState.Phase.BILL_SHOCK_MESSAGE_REQUIRED : null;
    }

    public interface BillShockAcceptance {
        boolean isAccepted();
    }
}
