package app.tracking.model;

public interface  PlaybackHolder {
    /**
     * The only member, giving access to the item's PlaybackState.
     */
    PlaybackState getPlayback();
}
