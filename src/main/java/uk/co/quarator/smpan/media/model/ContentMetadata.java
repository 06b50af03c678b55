package uk.co.quarator.smpan.media.model;

/**
 * The transfer format of a connection, as the media selector names it ("dash", "plain").
 */
public final class ContentMetadata extends MediaValue {
    /**
     * No transfer format known (yet).
     */
    public static final ContentMetadata UNKNOWN = new ContentMetadata("UNKNOWN");

    public ContentMetadata(String stringValue) {
        super(stringValue);
    }
}
