/*
 * Receives item and playback transitions from CastMediaManager; the time arguments are playback
 * positions in milliseconds.
 */
package uk.co.quarator.cast.toolkit;

public interface PlaybackStateListener {

    void onItemChanged(MediaItem mediaItem);

    void onItemLoaded(MediaItem mediaItem);

    void onPaused(MediaItem mediaItem, long playTimeMs);

    void onPlaying(MediaItem mediaItem, long playTimeMs);

    void onItemStopped(MediaItem mediaItem, long playTimeMs);
}
