/*
 * Gson model for the onward journeys settings, where each key may be absent and read as null.
 */
package uk.co.quarator.iplayer.kids.configuration.gson.config

import com.google.gson.annotations.SerializedName

class NewPlayerOnwardJourneys(
        @SerializedName("enabled")
        var enabled: Boolean?,

        @SerializedName("ibl_threshold_adjustment")
        var iblThresholdAdjustment: Long?,

        @SerializedName("query_id")
        var queryId: String?
)
