package uk.co.quarator.smpan.ui.transportcontrols;

/**
 * Position and duration shown on the seek bar.
 */
public final class PlaybackProgress {
    public final long position;
    public final long duration;

    public PlaybackProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }
}
