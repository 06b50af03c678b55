/*
 * Final MediaValue for unrecognized media; UNKNOWN is a shared instance holding the text UNKNOWN.
 */
package uk.co.quarator.smpan.media.model;

public final class UnknownMedia extends MediaValue {
    public static final UnknownMedia UNKNOWN = new UnknownMedia("UNKNOWN");

    public UnknownMedia(String stringValue) {
        super(stringValue);
    }
}
