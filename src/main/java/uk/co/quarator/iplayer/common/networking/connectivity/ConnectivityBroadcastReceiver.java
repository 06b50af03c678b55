/*
 * Broadcast receiver that remembers whether the device was connected when it last checked. It
 * notifies its listener only when the state goes from disconnected to connected. The constructor
 * fetches the ConnectivityManager first and then records the current state, so a receiver created
 * while online does not report a change on its first broadcast.
 */
package uk.co.quarator.iplayer.common.networking.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import uk.co.quarator.iplayer.common.util.Marker;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectivityBroadcastReceiver.class.getName();
    /**
     * Connection state seen at the last check, first set in the constructor and then updated on
     * each broadcast.
     */
    public boolean connected = false;
    public ConnectivityManager connectivityManager;
    private ConnectivityListener listener;
    private Context context;
    private Marker logger;

    public ConnectivityBroadcastReceiver(Context context, ConnectivityListener connectivityListener, Marker logger) {
        this.context = context;
        listener = connectivityListener;
        this.logger = logger;

        // Must run before isConnected, which reads connectivityManager; reversing the two lines
        // would dereference a null manager.
        initConnectivityManager();

        connected = isConnected();
    }

    protected void initConnectivityManager() {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Reports false when there is no active network, as well as when the active network is not
     * connected.
     */
    public boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        return isConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = isConnected();
        // Fires only on a false-to-true transition: losing the connection, or receiving repeated
        // broadcasts while online, never calls the listener.
        if(isConnected && !connected) {
            listener.onConnectivityChanged();
        }
        // Updated on every broadcast, including disconnects, so the next reconnection is detected
        // as a new transition.
        connected = isConnected;
    }
}
