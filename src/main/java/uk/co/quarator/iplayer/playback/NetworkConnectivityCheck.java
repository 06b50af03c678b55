/*
 * Answers isConnected with the shared connectivity service's isMobile result, fetching the service
 * for the stored context on every call.
 */
package uk.co.quarator.iplayer.playback;

import android.content.Context;

import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityService;

public class NetworkConnectivityCheck implements ConnectivityCheck {

    private final Context context;

    public NetworkConnectivityCheck(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        ConnectivityService connectivityService = ConnectivityService.getInstance(context);
        return connectivityService.isMobile();
    }
}
