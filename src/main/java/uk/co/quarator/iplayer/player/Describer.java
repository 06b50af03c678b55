/*
 * Turns a PlayableItem into a descriptive string.
 */
package uk.co.quarator.iplayer.player;

public interface Describer {
    String describe(PlayableItem item);

}
