package uk.co.quarator.iplayer.common.util.connectivity;

/**
 * Receives connectivity changes. connectionType uses the codes returned by
 * ConnectivityService.getConnectionType: -1, -2, 0, 1 or 2.
 */
public interface ConnectivityListener {
    /**
     * invoked when connectivity state of the application changed
     * @param isConnected true if connected
     * @param connectionType type of the connection as per {@link ConnectivityService}
     */
    void onConnectivityChanged(boolean isConnected, int connectionType);

}
