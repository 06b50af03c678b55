/*
 * Immutable pair of started and watched TimeInterval thresholds for experimentation.
 */
package uk.co.quarator.iplayer.common.model

import app.stats.time.TimeInterval

data class Experimentation(val startedThreshold: TimeInterval, val watchedThreshold: TimeInterval)
