package uk.co.quarator.smpan.media.model;

/**
 * The supplier (CDN) that serves a connection.
 */
public final class MediaContentSource extends MediaValue {
    public MediaContentSource(String stringValue) {
        super(stringValue);
    }
}
