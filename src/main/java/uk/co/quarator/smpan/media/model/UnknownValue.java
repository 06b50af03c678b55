/*
 * Non-final MediaValue for an unrecognized value; UNKNOWN is a shared instance holding the text
 * UNKNOWN.
 */
package uk.co.quarator.smpan.media.model;

public class UnknownValue extends MediaValue {
    public static final UnknownValue UNKNOWN = new UnknownValue("UNKNOWN");

    public UnknownValue(String stringValue) {
        super(stringValue);
    }
}
