package uk.co.quarator.smpan.media.model;

/**
 * Pairs a media URL with a service id. Pair2 equality and hash use only the URL.
 */
public final class MediaPair extends Pair2 {

    public MediaPair(String mediaUrl, String serviceId) {
        super(mediaUrl, serviceId);
    }

}
