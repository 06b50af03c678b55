/*
 * Converts playback thresholds in both directions between this package's types and the downloads
 * package's types of the same shape. Each field is copied across unchanged, and neither function
 * checks or alters any value.
 */
package uk.co.quarator.iplayer.common.model

import uk.co.quarator.iplayer.downloads.AnalyticsThresholds
import uk.co.quarator.iplayer.downloads.ExperimentThresholds
import uk.co.quarator.iplayer.downloads.PlaybackThresholds as DownloadsPlaybackThresholds
import uk.co.quarator.iplayer.downloads.UserActivity as DownloadsUserActivity

/**
 * The downloads analytics thresholds list becomes the events list as is, so both sides must use
 * the same element type.
 */
fun DownloadsPlaybackThresholds.fromDownloadsModel(): PlaybackThresholds {
    return PlaybackThresholds(
        Analytics(this.analytics.thresholds),
        UserActivity(this.userActivity.startedThreshold, this.userActivity.watchedThreshold),
        Experimentation(this.experimentation.startedThreshold, this.experimentation.watchedThreshold)
    )
}

/**
 * Mirrors fromDownloadsModel field for field, putting each value back where the other function
 * read it.
 */
fun PlaybackThresholds.toDownloadsModel(): DownloadsPlaybackThresholds {
    return DownloadsPlaybackThresholds(
        AnalyticsThresholds(this.analytics.events),
        DownloadsUserActivity(this.userActivity.startedThreshold, this.userActivity.watchedThreshold),
        ExperimentThresholds(this.experimentation.startedThreshold, this.experimentation.watchedThreshold))
}
