/*
 * Receives notice that Cast is ready, or that it failed with a message.
 */
package uk.co.quarator.cast.toolkit;

public interface CastCallbacks {
    void onCastReady();
    void onCastError(CastError error, String message);
}
