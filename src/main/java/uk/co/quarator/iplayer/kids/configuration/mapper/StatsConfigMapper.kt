package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig
import uk.co.quarator.iplayer.kids.configuration.model.Stats2

class StatsConfigMapper {

    fun toStatsConfig(iPlayerConfig: KidsConfig): Stats2 {
        iPlayerConfig.stats.run {
            // Arguments are positional, so this order must match the Stats2 constructor.
            return Stats2(echoEnabled, barbEnabled, barbSiteCode, atiEnabled, echoTestEnvironmentEnabled, idv5Enabled)
        }
    }
}
