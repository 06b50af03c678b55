/*
 * Holds the transfer formats of a request as an unmodifiable list; the public constructor gives
 * the empty list.
 */
package uk.co.quarator.mediaselector.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parameters of a request: the transfer formats to select (none: every format).
 */
public final class MediaSelectorRequestParameters {
    private final List<String> transferFormats;

    public MediaSelectorRequestParameters() {
        this(Collections.emptyList());
    }

    MediaSelectorRequestParameters(List<String> transferFormats) {
        // The list is copied and then wrapped, so neither the caller's list nor users of the
        // getter can change it.
        this.transferFormats = Collections.unmodifiableList(new ArrayList<>(transferFormats));
    }

    public List<String> getTransferFormats() {
        return transferFormats;
    }
}
