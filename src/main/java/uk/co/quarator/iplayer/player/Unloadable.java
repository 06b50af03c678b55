/*
 * Single unload command, inherited by PlayerView.
 */
package uk.co.quarator.iplayer.player;

public interface Unloadable {
    void unload();
}
