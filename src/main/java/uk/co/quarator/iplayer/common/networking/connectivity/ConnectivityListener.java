package uk.co.quarator.iplayer.common.networking.connectivity;

/**
 * Callback for a change in network connectivity.
 */
public interface ConnectivityListener {
    void onConnectivityChanged();
}
