package uk.co.quarator.iplayer.playback.model.pathtoplayback;

/**
 * Notified when a path starts or fails; onFinished carries no path.
 */
public interface PathToPlaybackListener {
    public void onPathStarted(PlaybackItem path);

    public void onPathFailed(PlaybackItem path);

    public void onFinished();
}
