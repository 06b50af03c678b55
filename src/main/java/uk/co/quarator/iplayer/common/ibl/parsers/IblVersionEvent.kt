/*
 * One timed event: its system, its name and an offset that buildProgress reads as seconds.
 */
package uk.co.quarator.iplayer.common.ibl.parsers

import com.google.gson.annotations.SerializedName

data class IblVersionEvent(
    @SerializedName("name") val name: String,
    @SerializedName("system") val system: String,
    @SerializedName("offset") val offset: Int
)
