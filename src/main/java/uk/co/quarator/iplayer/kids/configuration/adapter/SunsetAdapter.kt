/*
 * Maps the Sunset section of a Configuration onto the SunsetItem interface, storing that section
 * when setConfig runs and reading its fields on every getter call.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter

import app.tracking.model.SunsetItem
import uk.co.quarator.iplayer.common.model.Sunset
import uk.co.quarator.iplayer.common.model.SunsetTier
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider
import uk.co.quarator.iplayer.kids.configuration.model.Configuration

class SunsetAdapter : SunsetItem, ConfigProvider {
    private lateinit var sunsetConfig: Sunset

    override fun setConfig(config: Configuration) {
        sunsetConfig = config.sunset
    }

    /**
     * All getters throw until setConfig has stored sunsetConfig; note that id returns the body
     * text and slug returns the find-out-more URL.
     */
    override val isSunset: Boolean
        get() = sunsetConfig.enabled
    override val id: String
        get() = sunsetConfig.body
    override val slug: String
        get() = sunsetConfig.findOutMoreUrl
    override val tier: SunsetTier
        get() = sunsetConfig.tier
    override val title: String
        get() = sunsetConfig.title
}
