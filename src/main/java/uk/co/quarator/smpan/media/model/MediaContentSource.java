package uk.co.quarator.smpan.media.model;

/**
 * The supplier (CDN) that serves a connection.
 */
public final class MediaContentSource extends MediaValue {
    /**
     * No supplier known (yet).
     */
    public static final MediaContentSource UNKNOWN = new MediaContentSource("UNKNOWN");

    public MediaContentSource(String stringValue) {
        super(stringValue);
    }
}
