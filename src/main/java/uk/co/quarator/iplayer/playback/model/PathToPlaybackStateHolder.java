package uk.co.quarator.iplayer.playback.model;

import androidx.lifecycle.n;

import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackState;

public class PathToPlaybackStateHolder {

    private final n<PathToPlaybackState> liveState;

    public PathToPlaybackStateHolder(n<PathToPlaybackState> liveState) {
        this.liveState = liveState;
    }

    /**
     * Clearing stores null, so anything reading this state must accept null.
     */
    public void clear() {
        liveState.k(null);
    }
}
