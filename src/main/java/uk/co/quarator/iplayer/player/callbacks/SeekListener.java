/*
 * Declares a callback that passes the new position as a long.
 */
package uk.co.quarator.iplayer.player.callbacks;

public interface SeekListener {
    void onPositionChanged(long newPosition);
}
