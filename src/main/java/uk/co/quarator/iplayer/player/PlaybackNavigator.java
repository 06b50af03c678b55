/*
 * Opens an item at a position with a duration, or closes.
 */
package uk.co.quarator.iplayer.player;

public interface PlaybackNavigator {
    void openItem(PlaybackPosition playbackPosition, Duration duration);

    void close();
}
