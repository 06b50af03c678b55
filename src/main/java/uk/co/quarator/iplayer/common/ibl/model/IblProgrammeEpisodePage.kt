/*
 * Gson model of one episode page, mapping JSON "elements" to episodes and "count" to
 * totalEpisodeCount.
 */
package uk.co.quarator.iplayer.common.ibl.model

import com.google.gson.annotations.SerializedName
import uk.co.quarator.iplayer.common.model.Programme

data class IblProgrammeEpisodePage(
    @SerializedName("elements")
    var episodes: List<Programme>,
    @SerializedName("count")
    val totalEpisodeCount: Int
)
