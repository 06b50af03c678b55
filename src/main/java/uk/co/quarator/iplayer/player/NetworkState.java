/*
 * Reports whether a network connection exists and whether it is metered.
 */
package uk.co.quarator.iplayer.player;

public interface NetworkState {
    boolean isConnected();

    boolean isMetered();
}
