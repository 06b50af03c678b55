/*
 * Converts raw DownloadPlaybackThresholds into TimeInterval-based thresholds for analytics, user
 * activity and experimentation, treating every raw number as milliseconds.
 */
package uk.co.quarator.iplayer.downloads

import app.stats.time.TimeInterval

data class PlaybackThresholds(val analytics: AnalyticsThresholds,
                              val userActivity: UserActivity,
                              val experimentation: ExperimentThresholds) {

    /**
     * Naming the companion lets callers pass PlaybackThresholdsFactory::create as a function
     * reference, as DownloadModelMapper does.
     */
    companion object PlaybackThresholdsFactory {
        fun create(downloadPlaybackThreshold: DownloadPlaybackThresholds): PlaybackThresholds {
            // Each analytics pair keeps its first value and turns its second value into a
            // millisecond interval through toLong, so a second value of 1500 becomes 1500 ms.
            val analyticsThreshold = AnalyticsThresholds(downloadPlaybackThreshold.analytics.thresholds.map { Pair(it.first, TimeInterval.FACTORY.ofMillis(it.second.toLong())) })
            val userActivity = UserActivity(
                TimeInterval.FACTORY.ofMillis(downloadPlaybackThreshold.userActivity.startedThreshold),
                TimeInterval.FACTORY.ofMillis(downloadPlaybackThreshold.userActivity.watchedThreshold)
            )
            val experimentation = ExperimentThresholds(
                TimeInterval.FACTORY.ofMillis(downloadPlaybackThreshold.experimentation.startedThreshold),
                TimeInterval.FACTORY.ofMillis(downloadPlaybackThreshold.experimentation.watchedThreshold)
            )
            return PlaybackThresholds(analyticsThreshold, userActivity, experimentation)
        }
    }
}
