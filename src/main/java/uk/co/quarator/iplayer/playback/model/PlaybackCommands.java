/*
 * Commands to reset or release playback, taking no arguments and returning nothing.
 */
package uk.co.quarator.iplayer.playback.model;

public interface PlaybackCommands {
    void reset();
    void release();
}
