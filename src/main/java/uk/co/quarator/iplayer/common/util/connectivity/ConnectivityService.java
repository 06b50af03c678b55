/*
 * Turns connectivity change notifications into calls on registered ConnectivityListener objects,
 * and answers connection-type queries from the active network reported by ConnectivityManager. The
 * constructor hands itself to the broadcast receiver as its ConnectionStateListener and registers
 * that receiver on the application context, so the receiver can call onConnectionStateChanged.
 * Connection state is never cached: every query and every listener notification reads the active
 * network again. getInstance lazily builds one shared instance.
 */
package uk.co.quarator.iplayer.common.util.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.util.AppLogger;
import uk.co.quarator.iplayer.common.util.ConnectivityChecker;

public class ConnectivityService implements ConnectionStateListener, ConnectivityChecker {

    private static final String[] NETWORK_TYPES = {"3g", "wifi"};
    @SuppressWarnings("StaticVariableMayNotBeInitialized")
    private static ConnectivityService instance;
    private ConnectivityManager connectivityManager;
    private List<ConnectivityListener> listeners;

    public ConnectivityService(final Context context, final ConnectivityChangeBroadcastReceiver connectivityChangeBroadcastReceiver) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    listeners = new ArrayList<ConnectivityListener>();
	    connectivityChangeBroadcastReceiver.setListener(this);
        context.getApplicationContext().registerReceiver(connectivityChangeBroadcastReceiver, connectivityChangeBroadcastReceiver.getIntentFilter());
    }

    /**
     * Builds the instance only on the first call; later calls return it and ignore contextArg.
     */
    public static ConnectivityService getInstance(final Context contextArg) {
        if (instance == null) {
            instance = new ConnectivityService(contextArg, new ConnectivityChangeBroadcastReceiver());
        }
        return instance;
    }

    @Override
    public void onConnectionStateChanged() {
	    AppLogger.debug(ConnectivityService.class.getSimpleName(), "onConnectionStateChanged called: " + getConnectionType());
	    // Type and connected state are read afresh for each listener rather than once before the
	    // loop.
	    for (ConnectivityListener listener : listeners) {
		    listener.onConnectivityChanged(isConnected(), getConnectionType());
	    }
    }

	public void addListener(final ConnectivityListener listenerArg) {
		listeners.add(listenerArg);
	}

	private NetworkInfo getActiveNetworkInfo() {
		return this.connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * Codes: -1 for no network, not connected, or an unlisted type; -2 for roaming; 0 mobile; 1
	 * Wi-Fi; 2 Ethernet. Roaming is checked before the type, so a roaming mobile network gives -2,
	 * not 0.
	 */
	public final int getConnectionType() {
		NetworkInfo networkInfo = getActiveNetworkInfo();
		if (networkInfo == null) {
			return -1;
		}
		if (!networkInfo.isConnected()) {
			return -1;
		}
		if (networkInfo.isRoaming()) {
			return -2;
		}
		int type = networkInfo.getType();
		if (type == ConnectivityManager.TYPE_MOBILE) {
			return 0;
		}
		if (type == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (type == ConnectivityManager.TYPE_ETHERNET) {
			return 2;
		}
		return -1;
	}

    public boolean isEthernet() {
        return getConnectionType() == 2;
    }

    /**
     * Counts -2 as mobile because roaming is reported ahead of the type check.
     */
    public boolean isMobile() {
        int type = getConnectionType();
        return type == -2 || type == 0;
    }

    public boolean isWifi() {
        return getConnectionType() == 1;
    }

    @Override
    public boolean isConnected() {
        int connType = getConnectionType();
        // -2 is negative but connected, so it is accepted explicitly. -1 is the only code treated
        // as disconnected, which includes a connected network of an unlisted type.
        return connType >= 0 || connType == -2;
    }

}
