/*
 * Two-method callback contract for start and stop notifications.
 */
package uk.co.quarator.iplayer.playerview.transition;

public interface PlaybackCallbacks {
    void onStart();
    void onStop();
}
