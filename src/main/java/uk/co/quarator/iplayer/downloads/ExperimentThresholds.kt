/*
 * Holds the started and watched time thresholds; toString labels them as "Experimentation" rather
 * than with the class name.
 */
package uk.co.quarator.iplayer.downloads

import app.stats.time.TimeInterval

data class ExperimentThresholds(val startedThreshold: TimeInterval,
                                         val watchedThreshold: TimeInterval) {
    override fun toString(): String {
        return "Experimentation(startedThreshold=${startedThreshold}, watchedThreshold=${watchedThreshold})"
    }
}
