package uk.co.quarator.iplayer.common.ibl.parsers

import com.google.gson.annotations.SerializedName

/**
 * The events of one version object, as Gson reads them for IblEpisodeProgressParser.
 */
data class IblEpisodeProgress(
    @SerializedName("events") val versions: List<IblVersionEvent>?
)
