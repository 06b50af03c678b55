/*
 * Plays or queues an item given the current and next positions, the progress and its state, or
 * clears the playlist.
 */
package uk.co.quarator.iplayer.player;

public interface PlaylistActions {
    void playItem(PlaybackPosition currentVideoPaybackPosition, Duration progress, ProgressState progressState, PlaybackPosition nextVideoPlaybackPosition);

    void clear();

    void queueItem(PlaybackPosition currentVideoPaybackPosition, Duration progress, ProgressState progressState, PlaybackPosition nextVideoPlaybackPosition);
}
