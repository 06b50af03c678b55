/*
 * Immutable set of playability facts for one episode, as built by PlayableCriteriaStoreImpl. Every
 * field is final and set once in the constructor, and the getters return stored values without
 * computing anything.
 */
package uk.co.quarator.iplayer.playback.model;

public class PlayableCriteriaImpl implements PlayableCriteriaStore.PlayableCriteria {

    private final Medium medium;
    private final boolean available;
    private final boolean downloadable;
    private final boolean streamable;
    private final boolean offlineAvailable;

    /**
     * The four booleans are positional, so callers must pass them in the declared order, because
     * the compiler cannot catch a swap.
     */
    public PlayableCriteriaImpl(Medium medium,
                                boolean available,
                                boolean downloadable,
                                boolean streamable,
                                boolean offlineAvailable) {

        this.medium = medium;
        this.available = available;
        this.downloadable = downloadable;
        this.streamable = streamable;
        this.offlineAvailable = offlineAvailable;
    }

    @Override
    public Medium getMedium() {
        return this.medium;
    }

    @Override
    public boolean isDownloadable() {
        return this.offlineAvailable;
    }

    @Override
    public boolean isAvailable() {
        return this.available;
    }
}
