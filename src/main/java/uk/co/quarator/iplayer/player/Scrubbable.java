/*
 * Rewind and fast-forward commands, inherited by PlayerView.
 */
package uk.co.quarator.iplayer.player;

public interface Scrubbable {
    void rewind();

    void fastForward();
}
