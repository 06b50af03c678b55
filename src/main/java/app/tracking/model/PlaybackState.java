package app.tracking.model;

public interface PlaybackState {

    /**
     * Live flag, duration and stream id are read independently of each other.
     */
    boolean isLive();

    long getDuration();

    String getStreamId();
}
