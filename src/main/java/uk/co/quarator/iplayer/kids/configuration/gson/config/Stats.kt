/*
 * Gson model for the analytics flags and the site code in the config JSON.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config

import com.google.gson.annotations.SerializedName

class Stats(
        @SerializedName("echo_enabled")
        val echoEnabled: Boolean,

        @SerializedName("barb_enabled")
        val barbEnabled: Boolean,

        @SerializedName("barb_site_code")
        val barbSiteCode: String,

        @SerializedName("ati_enabled")
        val atiEnabled: Boolean,

        @SerializedName("ati_test_env_enabled")
        val echoTestEnvironmentEnabled: Boolean,

        @SerializedName("idv5_enabled")
        val idv5Enabled: Boolean
)
