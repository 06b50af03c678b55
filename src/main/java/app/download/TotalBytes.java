/*
 * Immutable wrapper for a total in a long, compared and hashed by that value only.
 */
package app.download;

public final class TotalBytes {

    private final long total;

    public TotalBytes(long total) {
        this.total = total;
    }

    public final long getTotal() {
        return total;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TotalBytes) {
                TotalBytes totalBytes = (TotalBytes) obj;

                if (total == totalBytes.total)
                    return true;

            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // XOR of the upper and lower halves, so totals differing only above bit 31 still usually
        // hash apart.
        return ((int) (total ^ (total >>> 32)));
    }

    @Override
    public String toString() {
        // The printed label is bytes=, not the field name.
        return "TotalBytes(bytes=" + total + ")";

    }
}
