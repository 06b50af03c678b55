/*
 * Callback contract with three position notifications, each passing a single long value.
 */
package uk.co.quarator.iplayer.playerview;

public interface PlaybackTimeListener {

    void onPositionChanged(long pos);

    void onSeekRequested(long pos);

    void onBufferedPositionChanged(long pos);
}
