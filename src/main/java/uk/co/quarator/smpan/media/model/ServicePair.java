/*
 * ContentUrl subtype pairing a media URL with a service id, adding no behavior.
 */
package uk.co.quarator.smpan.media.model;

import uk.co.quarator.smpan.ContentUrl;

public final class ServicePair extends ContentUrl {

    public ServicePair(String mediaUrl, String serviceId) {
        super(mediaUrl, serviceId);
    }

}
