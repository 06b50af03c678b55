/*
 * Groups the analytics, user activity and experimentation thresholds into one immutable value.
 */
package uk.co.quarator.iplayer.common.model

data class PlaybackThresholds(val analytics: Analytics,
                              val userActivity: UserActivity,
                              val experimentation: Experimentation) {
    /**
     * An empty companion lets extension functions be declared on PlaybackThresholds itself.
     */
    companion object
}
