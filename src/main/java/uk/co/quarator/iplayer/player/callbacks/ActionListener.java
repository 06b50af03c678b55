/*
 * Declares a single argument-free onTick callback for implementers to handle.
 */
package uk.co.quarator.iplayer.player.callbacks;

public interface ActionListener {
    void onTick();
}
