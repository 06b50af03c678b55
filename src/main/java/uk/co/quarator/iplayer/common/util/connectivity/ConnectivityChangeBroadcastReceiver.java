package uk.co.quarator.iplayer.common.util.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Passes every connectivity broadcast on to its listener, which reads the new state itself.
 * ConnectivityService registers it at run time with getIntentFilter.
 */
public class ConnectivityChangeBroadcastReceiver extends BroadcastReceiver {

    private ConnectionStateListener listener;

    public void setListener(ConnectionStateListener listener) {
        this.listener = listener;
    }

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onConnectionStateChanged();
        }
    }
}
