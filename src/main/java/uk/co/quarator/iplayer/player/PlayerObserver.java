/*
 * Notified when the player becomes ready or hits an error.
 */
package uk.co.quarator.iplayer.player;

public interface PlayerObserver {
    void onReady();
    void onError();
}
