/*
 * Raw thresholds from the "thresholds" key: each name is paired with a Long.
 */
package uk.co.quarator.iplayer.downloads

import com.google.gson.annotations.SerializedName

data class AnalyticsConfig(@field:SerializedName("thresholds") val thresholds: List<Pair<String, Long>>)
