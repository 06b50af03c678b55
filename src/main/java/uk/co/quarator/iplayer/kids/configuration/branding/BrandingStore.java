/*
 * Persists and returns the branding list that BrandingLoader saves and ShowsBrandingLookup reads.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import java.util.List;

import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public interface BrandingStore {
    void save(List<ShowsBranding> showsBranding);

    List<ShowsBranding> read();

}
