/*
 * Wraps the base URL at config.bBCStats.rdot in a Credential; both nested objects must be non-null
 * or this throws.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.model.Credential;

public class StatsMapper {
    public Credential toStats(KidsConfig config) {
        return new Credential(config.bBCStats.rdot.base_url);
    }
}
