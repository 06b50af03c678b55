/*
 * Immutable wrapper for a count of downloaded bytes; equals and hashCode depend only on that
 * count, so two instances holding the same number are equal.
 */
package app.download;

public final class BytesDownloaded {

    private final long bytes;

    public BytesDownloaded(long bytes) {
        this.bytes = bytes;
    }

    public final long getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BytesDownloaded) {
                BytesDownloaded bytesDownloaded = (BytesDownloaded) obj;

                if (bytes == bytesDownloaded.bytes)
                    return true;

            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits together with XOR, which gives the same result as
        // Long.hashCode.
        return ((int) (bytes ^ (bytes >>> 32)));
    }

    @Override
    public String toString() {
        return "BytesDownloaded(bytes=" + bytes + ")";

    }
}
