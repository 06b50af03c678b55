package uk.co.quarator.mediaselector.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One rendition of the media (video at one bitrate, or the captions) and the connections that
 * serve it, best first (lowest priority number).
 */
public final class MediaItem {
    private final int bitrate;
    private final List<MediaItemConnection> connections;

    public MediaItem(int bitrate, List<MediaItemConnection> connections) {
        this.bitrate = bitrate;
        List<MediaItemConnection> sorted = new ArrayList<>(connections);
        sorted.sort(Comparator.comparingInt(MediaItemConnection::getPriority));
        this.connections = Collections.unmodifiableList(sorted);
    }

    /** In kbit/s; 0 for captions. */
    public int getBitrate() {
        return bitrate;
    }

    public List<MediaItemConnection> getConnections() {
        return connections;
    }
}
