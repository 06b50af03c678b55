/*
 * Wraps the cast receiver id from the config in a ServiceUrl; a null cast section throws
 * NullPointerException.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.model.ServiceUrl;

public class CastMapper {
    public ServiceUrl toCast(KidsConfig config) {
        return new ServiceUrl(config.cast.receiver_id);
    }
}
