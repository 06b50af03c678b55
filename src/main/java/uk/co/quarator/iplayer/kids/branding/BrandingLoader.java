/*
 * Contract for loading branding for a programme id, with the result or failure delivered through
 * the FetchCallback rather than returned.
 */
package uk.co.quarator.iplayer.kids.branding;

import app.fetch.core.FetchCallback;

import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public interface BrandingLoader {
    void loadBranding(String programmeId, FetchCallback<ShowsBranding> callback);
}
