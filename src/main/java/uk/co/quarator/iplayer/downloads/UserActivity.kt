/*
 * Pairs the started and watched time thresholds for a user's activity.
 */
package uk.co.quarator.iplayer.downloads

import app.stats.time.TimeInterval

data class UserActivity(val startedThreshold: TimeInterval, val watchedThreshold: TimeInterval)
