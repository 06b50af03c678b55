/*
 * Builds the Monitoring model from the parsed configuration; a null enabled flag or null URL makes
 * the !! throw NullPointerException.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig
import uk.co.quarator.iplayer.kids.configuration.model.Monitoring

object MonitoringConfigMapper {

    @JvmStatic
    fun toMonitoringConfig(iPlayerConfig: KidsConfig): Monitoring = Monitoring(enabled = iPlayerConfig.monitoring.enabled!!, url = iPlayerConfig.monitoring.url!!)

}
