/*
 * Adapts the monitoring section of a Configuration to PlayableItem, keeping only that Monitoring
 * object rather than the whole configuration.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter

import app.tracking.model.PlayableItem
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider
import uk.co.quarator.iplayer.kids.configuration.model.Configuration
import uk.co.quarator.iplayer.kids.configuration.model.Monitoring

class MonitoringAdapter : PlayableItem, ConfigProvider {
    private lateinit var monitoringConfig: Monitoring
    override val isPlayable: Boolean
        get() = monitoringConfig.enabled

    /**
     * Must be called before isPlayable or url, which throw while the lateinit field is unset; a
     * later call swaps in the new section.
     */
    override fun setConfig(config: Configuration) {
        monitoringConfig = config.monitoring
    }

    override val url: String
        get() = monitoringConfig.url
}
