/*
 * Wraps a millisecond count. equals requires the exact same class, so a MediaTime never equals a
 * MediaPosition holding the same milliseconds.
 */
package uk.co.quarator.smpan.playercontroller.media;

/**
 * A time on the media timeline, in milliseconds.
 */
public class MediaTime {

    private final long millis;

    public MediaTime(long millis) {
        this.millis = millis;
    }

    public static MediaTime fromMillis(long millis) {
        return new MediaTime(millis);
    }

    public long toMillis() {
        return millis;
    }

    public long toMilliseconds() {
        return millis;
    }

    /**
     * The result is not clamped: 5 000 minus 8 000 gives -3 000 ms.
     */
    public MediaTime minus(MediaTime other) {
        return new MediaTime(millis - other.toMillis());
    }

    public boolean isGreaterThan(MediaTime other) {
        // A null argument counts as lower, so the result is then true.
        return other == null || millis > other.toMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return millis == ((MediaTime) o).millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + millis + "ms)";
    }
}
