package uk.co.quarator.iplayer.playback.model.pathtoplayback;

/**
 * Notified when the user accepts the RRC or bill-shock dialog for a path; onFinished carries no
 * path.
 */
public interface PathToPlaybackListener {
    public void onRrcAccepted(PlaybackItem path);

    public void onBillShockAccepted(PlaybackItem path);

    public void onFinished();
}
