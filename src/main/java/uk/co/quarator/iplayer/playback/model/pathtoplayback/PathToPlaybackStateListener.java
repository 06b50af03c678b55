package uk.co.quarator.iplayer.playback.model.pathtoplayback;

public interface PathToPlaybackStateListener {
    /**
     * Receives each state whole, so listeners read both path and phase from it.
     */
    void onStateChanged(PathToPlaybackState state);
}
