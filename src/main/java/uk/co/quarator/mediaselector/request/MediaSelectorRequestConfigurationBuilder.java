/*
 * Collects the optional transfer formats for one media identifier and turns them into a
 * MediaSelectorRequestConfiguration. Each build call creates new parameters from the list held at
 * that moment.
 */
package uk.co.quarator.mediaselector.request;

import java.util.Collections;
import java.util.List;

import uk.co.quarator.mediaselector.MediaIdentifier;

/**
 * Builds a request for one media identifier; without transfer formats the client's default
 * parameters apply.
 */
public final class MediaSelectorRequestConfigurationBuilder {
    private final MediaIdentifier mediaIdentifier;
    /**
     * Starts empty, so build without withTransferFormats gives parameters with no formats.
     */
    private List<String> transferFormats = Collections.emptyList();

    public MediaSelectorRequestConfigurationBuilder(MediaIdentifier mediaIdentifier) {
        this.mediaIdentifier = mediaIdentifier;
    }

    public MediaSelectorRequestConfigurationBuilder withTransferFormats(List<String> transferFormats) {
        // The list is stored as given; a null list makes build throw when the parameters copy it.
        this.transferFormats = transferFormats;
        return this;
    }

    public MediaSelectorRequestConfiguration build() {
        // The parameters copy the list, so later changes to the caller's list do not reach the
        // built request.
        return new MediaSelectorRequestConfiguration(mediaIdentifier, new MediaSelectorRequestParameters(transferFormats));
    }
}
