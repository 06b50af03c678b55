package uk.co.quarator.mediaselector;

import uk.co.quarator.mediaselector.networking.errors.MediaSelectorError;

/**
 * Told the outcome of one request: exactly one of the two methods is called.
 */
public interface MediaSelectorCallback {

    void onResponse(MediaSelectorResponse response);

    void onError(MediaSelectorError error);
}
