/*
 * ContentUrl subtype built from a uuid and a resource id, adding no behavior.
 */
package uk.co.quarator.smpan.media.model;

import uk.co.quarator.smpan.ContentUrl;

public final class ResourcePair extends ContentUrl {
    public ResourcePair(String uuid, String resourceId) {
        super(uuid, resourceId);
    }
}
