package uk.co.quarator.cast.toolkit;

/**
 * Holds the vpid content identifier.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class VpidMedia extends ContentId {

    // Tags the content id with the type "vpid".
    public VpidMedia(String contentId) {
        super(contentId, "vpid");
    }
}
