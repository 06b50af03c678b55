/*
 * Immutable pair of started and watched TimeInterval thresholds for user activity.
 */
package uk.co.quarator.iplayer.common.model

import app.stats.time.TimeInterval

data class UserActivity(val startedThreshold: TimeInterval, val watchedThreshold: TimeInterval)
