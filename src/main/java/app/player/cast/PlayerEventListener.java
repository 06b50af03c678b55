/*
 * Single-method callback that receives a PlaybackEvent.
 */
package app.player.cast;

public interface PlayerEventListener {
    void onEvent(PlaybackEvent event);
}
