/*
 * Satisfies NetworkState with fixed answers: isConnected and isMetered both always return false,
 * whatever state the device's network is in.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.NetworkState;

public final class NoOpFlagsProvider implements NetworkState {
    @Override
    public boolean isConnected() {
        return false;
    }
    
    @Override
    public boolean isMetered() {
        return false;
    }
}
