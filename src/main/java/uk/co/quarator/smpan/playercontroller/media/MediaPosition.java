/*
 * Extends MediaTime with a known flag that separates an explicit zero from no requested position:
 * START and UNKNOWN both hold 0 ms but differ in that flag. Every public factory method returns a
 * known position.
 */
package uk.co.quarator.smpan.playercontroller.media;

/**
 * A playback position. UNKNOWN (also DEFAULT) means no position was asked for: the player starts
 * where the media starts and no seek is made.
 */
public class MediaPosition extends MediaTime {

    public static final MediaPosition UNKNOWN = new MediaPosition(0L, false);
    public static final MediaPosition DEFAULT = UNKNOWN;
    public static final MediaPosition START = new MediaPosition(0L, true);

    private final boolean known;

    private MediaPosition(long millis, boolean known) {
        super(millis);
        this.known = known;
    }

    public static MediaPosition of(long millis) {
        return new MediaPosition(millis, true);
    }

    public static MediaPosition ofMillis(long millis) {
        return of(millis);
    }

    public static MediaPosition fromMillis(long millis) {
        return of(millis);
    }

    public static MediaPosition fromMilliseconds(long millis) {
        return of(millis);
    }

    public static MediaPosition fromDuration(MediaTime duration) {
        return of(duration.toMillis());
    }

    public long getMilliseconds() {
        return toMillis();
    }

    public long getPositionMillis() {
        return toMillis();
    }

    public long seekPosition() {
        return toMillis();
    }

    public boolean isAfter(MediaTime other) {
        return toMillis() > other.toMillis();
    }

    @Override
    public boolean equals(Object o) {
        // super.equals returns false for any other class first, so the cast only runs on a
        // MediaPosition. START and UNKNOWN are unequal here even though both hold 0 ms.
        return super.equals(o) && known == ((MediaPosition) o).known;
    }

    @Override
    public int hashCode() {
        // The only unknown instance is UNKNOWN at 0 ms, so hashing it to -1 still agrees with
        // equals.
        return known ? super.hashCode() : -1;
    }
}
