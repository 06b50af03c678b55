/*
 * Abstract MediaValue whose subclasses take their string value and turn it into media through
 * resolve.
 */
package uk.co.quarator.smpan.media.model;

import uk.co.quarator.smpan.media.resolution.MediaResolutionCallback;

public abstract class ContentIdentifier extends MediaValue {

    /**
     * The string is handed straight to MediaValue, which holds it for subclasses.
     */
    public ContentIdentifier(String stringValue) {
        super(stringValue);
    }

    /**
     * Results are reported through the callback.
     */
    public abstract void resolve(MediaResolutionCallback listener);

}
