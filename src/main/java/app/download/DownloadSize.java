/*
 * Immutable wrapper for a size in a long; instances compare and hash by that number alone.
 */
package app.download;

public final class DownloadSize {

    private final long size;

    public DownloadSize(long size) {
        this.size = size;
    }

    public final long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once; otherwise only another DownloadSize with an
        // equal size matches, and null fails the instanceof check.
        if (this != obj) {
            if (obj instanceof DownloadSize) {
                DownloadSize downloadSize = (DownloadSize) obj;

                if (size == downloadSize.size)
                    return true;

            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return ((int) (size ^ (size >>> 32)));
    }

    @Override
    public String toString() {
        return "DownloadSize(size=" + size + ")";

    }
}
