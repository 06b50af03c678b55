/*
 * Wraps the LiveData that carries the path-to-playback state so that callers can reset it. clear
 * uses setValue, so it must run on the main thread, and observers receive null.
 */
package uk.co.quarator.iplayer.playback.model;

import androidx.lifecycle.MutableLiveData;

import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackState;

public class PathToPlaybackStateHolder {

    private final MutableLiveData<PathToPlaybackState> liveState;

    public PathToPlaybackStateHolder(MutableLiveData<PathToPlaybackState> liveState) {
        this.liveState = liveState;
    }

    public void clear() {
        liveState.setValue(null);
    }
}
