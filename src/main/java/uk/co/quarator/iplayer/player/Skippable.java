/*
 * Skip forward and skip back commands, inherited by PlayerView.
 */
package uk.co.quarator.iplayer.player;

public interface Skippable {
    void skipForward();

    void skipBack();
}
