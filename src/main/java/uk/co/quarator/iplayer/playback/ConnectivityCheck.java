/*
 * Reports whether the device counts as connected.
 */
package uk.co.quarator.iplayer.playback;

public interface ConnectivityCheck {
    boolean isConnected();
}
