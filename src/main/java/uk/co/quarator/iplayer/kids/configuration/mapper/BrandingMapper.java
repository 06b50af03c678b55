/*
 * Wraps the endpoints' branding value in a ShowIdentifier, passing it through without any change.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.endpoints.KidsEndpoints;
import uk.co.quarator.iplayer.kids.configuration.model.ShowIdentifier;

public class BrandingMapper {
    public ShowIdentifier toBranding(KidsEndpoints endpoints) {
        return new ShowIdentifier(endpoints.branding);
    }
}
