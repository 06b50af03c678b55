/*
 * Pairs a started and a watched TimeInterval threshold, grouped inside PlaybackThresholds.
 */
package uk.co.quarator.ibl.models

import app.stats.time.TimeInterval

data class Experimentation(val startedThreshold: TimeInterval,
                           val watchedThreshold: TimeInterval)
