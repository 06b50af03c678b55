/*
 * Handles one PlayerEvent per call.
 */
package uk.co.quarator.iplayer.player;

public interface PlaybackItemHandler {
    void handle(PlayerEvent playerEvent);
}
