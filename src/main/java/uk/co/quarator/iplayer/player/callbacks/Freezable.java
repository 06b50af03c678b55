/*
 * Declares freeze and onReset, two argument-free methods for implementers to supply.
 */
package uk.co.quarator.iplayer.player.callbacks;

public interface Freezable {
    void freeze();
    void onReset();
}
