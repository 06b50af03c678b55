/*
 * Immutable value wrapper around a millisecond count. Two instances are equal exactly when their
 * millis match, and hashCode and toString are built from that same field, so instances work as map
 * keys and set members.
 */
package uk.co.quarator.iplayer.playerview;

public final class Position {
    private final long millis;

    public Position(long millis) {
        this.millis = millis;
    }

    public final long getMillis() {
        return millis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Position)) {
            return false;
        } else {
            Position otherPos = (Position) other;
            return millis == otherPos.millis;
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so equal millis always give
        // equal hashes; 1500, for example, hashes to 1500.
        return Long.hashCode(millis);
    }

    @Override
    public String toString() {
        return "Position(millis=" + millis + ")";
    }
}
