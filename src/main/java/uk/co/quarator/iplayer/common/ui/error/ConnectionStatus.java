/*
 * Answers whether a connection is present; DefaultErrorView asks it each time an error is shown.
 */
package uk.co.quarator.iplayer.common.ui.error;

public interface ConnectionStatus {
    boolean isConnected();
}
