/*
 * MediaValue for a missing id; EMPTY is a shared instance built with a null string.
 */
package uk.co.quarator.smpan.media.model;

public class EmptyMediaId extends MediaValue {

    public static final EmptyMediaId EMPTY = new EmptyMediaId(null);

    public EmptyMediaId(String stringValue) {
        super(stringValue);
    }
}
