/*
 * Exposes the stats section of a Configuration through the ItemFlags interface, with each getter
 * reading one stats field at the moment it is called. setConfig must run before any getter,
 * because reading the lateinit config earlier throws UninitializedPropertyAccessException.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter

import app.tracking.model.ItemFlags
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider
import uk.co.quarator.iplayer.kids.configuration.model.Configuration

class AnalyticsFlagsAdapter : ItemFlags, ConfigProvider {
    private lateinit var config: Configuration

    /**
     * The mapping goes by field, not by name: isFeatured reads atiEnabled, isHidden reads
     * idv5Enabled, badge reads barbSiteCode, and isDownloadable reads barbEnabled.
     */
    override val isFeatured: Boolean
        get() = config.stats.atiEnabled
    override val isNew: Boolean
        get() = config.stats.echoTestEnvironmentEnabled
    override val isPremium: Boolean
        get() = config.stats.echoEnabled
    override val isHidden: Boolean
        get() = config.stats.idv5Enabled
    override val badge: String
        get() = config.stats.barbSiteCode
    override val isDownloadable: Boolean
        get() = config.stats.barbEnabled

    override fun setConfig(config: Configuration) {
        this.config = config
    }
}
