/*
 * Holds download playback thresholds as plain millisecond values, serialised with Gson under the
 * names given in the annotations. The Factory takes a PlaybackThresholds and converts each of its
 * three sections while keeping the same structure.
 */
package uk.co.quarator.iplayer.downloads

import com.google.gson.annotations.SerializedName

data class DownloadPlaybackThresholds(@field:SerializedName("analytics") val analytics: AnalyticsConfig,
                                      @field:SerializedName("userActivity") val userActivity: DownloadUserActivity,
                                      @field:SerializedName("experimentation") val experimentation: DownloadExperimentConfig){
    companion object Factory{
        fun create(playbackThresholds: PlaybackThresholds): DownloadPlaybackThresholds{
            // Each analytics threshold pair keeps its key and replaces its value with that value's
            // initialMillis.
            val analyticsConfig = playbackThresholds.analytics.thresholds.map { it.first to it.second.initialMillis}.run(::AnalyticsConfig)
            // Started and watched limits are passed in that order.
            val downloadUserActivity = DownloadUserActivity(playbackThresholds.userActivity.startedThreshold.getMillis(), playbackThresholds.userActivity.watchedThreshold.getMillis())
            val downloadExperimentConfig = DownloadExperimentConfig(playbackThresholds.experimentation.startedThreshold.getMillis(), playbackThresholds.experimentation.watchedThreshold.getMillis())
            return DownloadPlaybackThresholds(analyticsConfig, downloadUserActivity, downloadExperimentConfig)
        }
    }
}
