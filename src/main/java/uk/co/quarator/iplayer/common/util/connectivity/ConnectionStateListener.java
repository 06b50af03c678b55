/*
 * Callback with no arguments; ConnectivityService implements it so it can re-read the network and
 * notify its listeners.
 */
package uk.co.quarator.iplayer.common.util.connectivity;

public interface ConnectionStateListener {
    public void onConnectionStateChanged();
}
