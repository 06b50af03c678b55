package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig
import uk.co.quarator.iplayer.kids.configuration.model.Stats

class StatsConfigMapper {

    fun toStatsConfig(iPlayerConfig: KidsConfig): Stats {
        iPlayerConfig.stats.run {
            // Arguments are positional, so this order must match the Stats constructor.
            return Stats(echoEnabled, barbEnabled, barbSiteCode, atiEnabled, echoTestEnvironmentEnabled, idv5Enabled)
        }
    }
}
