/*
 * Gson model for the monitoring switch and its URL, both nullable.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config

import com.google.gson.annotations.SerializedName

data class Monitoring(
        @SerializedName("enabled")
        val enabled: Boolean?,

        @SerializedName("url")
        val url: String?
)
