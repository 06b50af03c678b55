/*
 * Declares argument-free onStart and onStop callbacks for implementers to handle.
 */
package uk.co.quarator.iplayer.player.callbacks;

public interface PlayerLifecycleListener {
    void onStart();
    
    void onStop();
}
