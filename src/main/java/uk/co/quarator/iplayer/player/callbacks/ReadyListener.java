/*
 * Declares argument-free onReady and onQuit callbacks for implementers to handle.
 */
package uk.co.quarator.iplayer.player.callbacks;

public interface ReadyListener {
    void onReady();
    void onQuit();
}
