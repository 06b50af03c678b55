/*
 * Forwards every path-to-playback state change into a MutableLiveData, so observers of that
 * LiveData see each new state. Because it uses setValue, onStateChanged must be called on the main
 * thread, where LiveData requires it.
 */
package uk.co.quarator.iplayer.playback.model;

import androidx.lifecycle.MutableLiveData;

import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackState;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackStateListener;

public class PathToPlaybackStateObserver implements PathToPlaybackStateListener {

    private final MutableLiveData<PathToPlaybackState> state;

    public PathToPlaybackStateObserver(MutableLiveData<PathToPlaybackState> state) {
        this.state = state;
    }

    @Override
    public void onStateChanged(PathToPlaybackState pathToPlaybackState) {
        state.setValue(pathToPlaybackState);
    }
}
