/*
 * Watches the system connectivity-change broadcast and turns each regained connection into a
 * RetryListener.onRetry call. The receiver and intent filter are built once in the constructor.
 * Callers must call register before broadcasts arrive and unregister to stop them. Android throws
 * IllegalArgumentException when unregistering a receiver that is not registered.
 */
package uk.co.quarator.iplayer.common.networking.connectivity;

import android.content.Context;
import android.content.IntentFilter;

import uk.co.quarator.iplayer.common.ui.error.RetryListener;
import uk.co.quarator.iplayer.common.util.Marker;

public class ConnectivityMonitor {

    private Context context;
    private ConnectivityBroadcastReceiver receiver;
    private IntentFilter intentFilter;

    public ConnectivityMonitor(Context context, final RetryListener listener, Marker logger) {
        this.context = context;

        String intent_action = "android.net.conn.CONNECTIVITY_CHANGE";

        intentFilter = new IntentFilter(intent_action);

        // Adapts RetryListener to ConnectivityListener, so a retry happens only when the receiver
        // sees the device come back online.
        receiver = new ConnectivityBroadcastReceiver(context, new ConnectivityListener() {
            @Override
            public void onConnectivityChanged() {
                listener.onRetry();
            }
        }, logger);
    }

    public void register() {
        context.registerReceiver(receiver, intentFilter);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
