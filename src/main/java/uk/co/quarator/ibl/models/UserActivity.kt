/*
 * Started and watched TimeInterval thresholds, shaped like Experimentation but a distinct type.
 */
package uk.co.quarator.ibl.models

import app.stats.time.TimeInterval

data class UserActivity(val startedThreshold: TimeInterval,
                        val watchedThreshold: TimeInterval)
