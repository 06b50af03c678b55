package uk.co.quarator.smpan.media.model;

/**
 * Pairs a uuid with a resource id. Pair2 equality and hash use only the uuid.
 */
public final class ResourcePair extends Pair2 {
    public ResourcePair(String uuid, String resourceId) {
        super(uuid, resourceId);
    }
}
