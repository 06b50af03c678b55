/*
 * Receives the resolved resume position, in milliseconds, once it is known.
 */
package app.playback;

public interface PositionCallback {
    void onPositionResolved(long positionMillis);
}
