/*
 * Gson model for a sunset notice, with its title, body, link and optional tier.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config

import com.google.gson.annotations.SerializedName

data class Sunset(
        @SerializedName("enabled")
        val enabled: Boolean,

        @SerializedName("title")
        val title: String,

        @SerializedName("body")
        val body: String,

        @SerializedName("find-out-more-url")
        val findOutMoreUrl: String,

        @SerializedName("tier")
        val tier: SunsetTier?
)
