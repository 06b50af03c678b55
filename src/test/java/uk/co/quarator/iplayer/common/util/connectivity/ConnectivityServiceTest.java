/*
 * Drives ConnectivityService through Robolectric's shadow ConnectivityManager. Each test sets the
 * active network and then either sends the connectivity broadcast, so the receiver given to the
 * service reports to listeners, or reads the service's getters directly. The listener records each
 * change as "connected:type". The codes seen are 1 for connected Wi-Fi, 0 for mobile, 2 for
 * ethernet, -2 for roaming, and -1 for a disconnected network, no network or Bluetooth.
 */
package uk.co.quarator.iplayer.common.util.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Network changes reach ConnectivityService's listeners through its broadcast receiver, as codes -1, -2, 0, 1, 2. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityServiceTest {

    private Context context;
    private ConnectivityManager connectivityManager;
    private ConnectivityService service;
    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The service is given the receiver that turns connectivity broadcasts into listener
        // calls.
        service = new ConnectivityService(context, new ConnectivityChangeBroadcastReceiver());
        // Added before any broadcast, so every change a test causes is recorded.
        service.addListener((isConnected, type) -> changes.add(isConnected + ":" + type));
    }

    /**
     * Makes a NetworkInfo of the given transport, with both its detailed and coarse state set to
     * connected or disconnected, and installs it as the active network. Subtype 0 and available
     * true are fixed. The info is returned so a caller can change it further, as the roaming case
     * does.
     */
    private NetworkInfo network(int type, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivityManager).setActiveNetworkInfo(info);
        return info;
    }

    /**
     * Sends the platform's connectivity action and idles the main looper, so the receiver has run
     * before the caller goes on.
     */
    private void broadcastChange() {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityBroadcastsReachListenersWithTheNewState() {
        network(ConnectivityManager.TYPE_WIFI, true);
        broadcastChange();
        network(ConnectivityManager.TYPE_WIFI, false);
        broadcastChange();
        // No active network at all is reported like a disconnected one.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        broadcastChange();

        // Connected Wi-Fi gives true:1. Disconnected Wi-Fi gives false:-1 rather than keeping 1,
        // so a lost connection reports no type.
        assertEquals(List.of("true:1", "false:-1", "false:-1"), changes);
    }

    @Test
    public void transportsMapToTheirCodesAndRoamingCountsAsConnectedMobile() {
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(0, service.getConnectionType());
        assertTrue(service.isMobile());

        network(ConnectivityManager.TYPE_ETHERNET, true);
        assertEquals(2, service.getConnectionType());
        assertTrue(service.isEthernet());
        assertTrue(service.isConnected());

        // Roaming wins over the transport: a roaming Wi-Fi network reads as -2, counts as
        // connected and mobile, and not as Wi-Fi.
        network(ConnectivityManager.TYPE_WIFI, true).setRoaming(true);
        assertEquals(-2, service.getConnectionType());
        assertTrue(service.isConnected());
        assertTrue(service.isMobile());
        assertFalse(service.isWifi());

        // Bluetooth has no code of its own. It reads as -1 and not connected, even though its
        // NetworkInfo is connected.
        network(ConnectivityManager.TYPE_BLUETOOTH, true);
        assertEquals(-1, service.getConnectionType());
        assertFalse(service.isConnected());
    }
}
