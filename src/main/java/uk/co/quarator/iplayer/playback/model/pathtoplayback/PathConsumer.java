/*
 * Single-method callback that receives a PlaybackItem; PathConsumerAdapter and PlaybackPathHandler
 * both feed it.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

public interface PathConsumer {
    void accept(PlaybackItem path);
}
