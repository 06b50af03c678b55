/*
 * Start and stop hooks, inherited by PlayerView.
 */
package uk.co.quarator.iplayer.player;

public interface LifecycleCallbacks {
    void onStart();

    void onStop();
}
