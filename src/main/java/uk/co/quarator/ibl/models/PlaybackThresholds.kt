/*
 * Groups analytics, user activity and experimentation thresholds; all three are required.
 */
package uk.co.quarator.ibl.models

data class PlaybackThresholds(val analytics: Analytics,
                              val userActivity: UserActivity,
                              val experimentation: Experimentation
)
