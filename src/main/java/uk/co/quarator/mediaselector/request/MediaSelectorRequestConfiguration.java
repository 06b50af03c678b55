/*
 * Pairs a media identifier with the parameters for one request; both are set once and only read
 * back.
 */
package uk.co.quarator.mediaselector.request;

import uk.co.quarator.mediaselector.MediaIdentifier;

/**
 * One request: the media identifier and its parameters.
 */
public final class MediaSelectorRequestConfiguration {
    private final MediaIdentifier mediaIdentifier;
    private final MediaSelectorRequestParameters parameters;

    /**
     * Package-private, so requests are made through MediaSelectorRequestConfigurationBuilder in
     * this package.
     */
    MediaSelectorRequestConfiguration(MediaIdentifier mediaIdentifier, MediaSelectorRequestParameters parameters) {
        this.mediaIdentifier = mediaIdentifier;
        this.parameters = parameters;
    }

    public MediaIdentifier getMediaIdentifier() {
        return mediaIdentifier;
    }

    public MediaSelectorRequestParameters getParameters() {
        return parameters;
    }
}
