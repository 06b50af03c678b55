/*
 * Reports a connected state through isConnected.
 */
package uk.co.quarator.iplayer.common.util;

public interface ConnectivityChecker {
    boolean isConnected();
}
