/*
 * Wraps a millisecond long in an immutable value type. Its equality, hash and string form depend
 * only on that value, so two instances with equal millis act as the same key in hash-based
 * collections.
 */
package uk.co.quarator.iplayer.player_media_controls;

public final class Position {
    private final long millis;
    
    public Position(long millis) {
        this.millis = millis;
    }
    
    public final long getMillis() {
        return this.millis;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Position) {
                Position position = (Position) other;
                if (this.millis == position.millis) {
                    return true;
                }
            }
            
            return false;
        } else {
            return true;
        }
    }
    
    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together by XOR, and equal millis always
        // give equal hashes, which keeps it consistent with equals.
        return Long.valueOf(this.millis).hashCode();
    }
    
    @Override
    public String toString() {
        return "Position(millis=" + this.millis + ")";
    }
}
