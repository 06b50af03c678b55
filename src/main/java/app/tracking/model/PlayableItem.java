package app.tracking.model;

public interface PlayableItem {
    /**
     * Playability and URL are separate getters; the interface does not link them.
     */
    boolean isPlayable();

    String getUrl();
}
