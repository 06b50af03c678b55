/*
 * ContentUrl subtype pairing a media URL with a reference id, adding no behavior.
 */
package uk.co.quarator.smpan.media.model;

import uk.co.quarator.smpan.ContentUrl;

public final class ReferencePair extends ContentUrl {
    public ReferencePair(String mediaUrl, String referenceId) {
        super(mediaUrl, referenceId);
    }
}
