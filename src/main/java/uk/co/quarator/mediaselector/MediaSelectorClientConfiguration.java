package uk.co.quarator.mediaselector;

import uk.co.quarator.mediaselector.request.MediaSelectorRequestParameters;

/**
 * What a client needs to know: where the media selector is, which media set to ask for, the user
 * agent to send and the parameters every request carries.
 */
public interface MediaSelectorClientConfiguration {

    MediaSet getMediaSet();

    String getUserAgent();

    String getBaseUrl();

    String getSecureBaseUrl();

    MediaSelectorRequestParameters getDefaultParameters();

    String getClientName();
}
