/*
 * Wraps the config's smp_monitoring_enabled value in a FlagHolder; a null smp_monitoring section
 * throws NullPointerException.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.model.FlagHolder;

public class SmpMonitoringMapper {
    public FlagHolder toSmpMonitoring(KidsConfig config) {
        return new FlagHolder(config.smp_monitoring.smp_monitoring_enabled);
    }
}
