/*
 * Converts the parsed sunset settings into the shared Sunset model, copying the flag and text
 * fields as they are and translating the tier between the two SunsetTier enums.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper

import uk.co.quarator.iplayer.common.model.Sunset
import uk.co.quarator.iplayer.common.model.SunsetTier
import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig
import uk.co.quarator.iplayer.kids.configuration.gson.config.SunsetTier as UiSunsetTier

class SunsetConfigMapper {

    /**
     * Tiers one and two map across by name; null or any other value falls to TIER_THREE, so a
     * missing tier never fails the mapping.
     */
    private fun UiSunsetTier?.toSunsetTier(): SunsetTier =
        when (this) {
            UiSunsetTier.TIER_ONE -> SunsetTier.TIER_ONE
            UiSunsetTier.TIER_TWO -> SunsetTier.TIER_TWO
            else -> SunsetTier.TIER_THREE
        }

    fun toSunsetConfig(kidsConfig: KidsConfig): Sunset = Sunset(
        enabled = kidsConfig.sunset.enabled,
        title = kidsConfig.sunset.title,
        body = kidsConfig.sunset.body,
        findOutMoreUrl = kidsConfig.sunset.findOutMoreUrl,
        tier = kidsConfig.sunset.tier.toSunsetTier()
    )
}
