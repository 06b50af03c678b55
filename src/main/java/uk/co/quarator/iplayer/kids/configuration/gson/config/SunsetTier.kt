/*
 * Maps the JSON strings tier1, tier2 and tier3 onto the three sunset tiers.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class SunsetTier {
    @SerializedName("tier1")
    TIER_ONE,

    @SerializedName("tier2")
    TIER_TWO,

    @SerializedName("tier3")
    TIER_THREE
}
