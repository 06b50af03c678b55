/*
 * Derives the playback offsets at which three stats systems are told that an episode was started
 * and watched. Offsets come from the version's events, matched by system and event name; absent
 * ones fall back to 30 seconds for started and 90 percent of the duration for watched. The results
 * are wrapped as TimeIntervals into Analytics for dax, UserActivity for uas and Experimentation
 * for optimizely.
 */
package uk.co.quarator.iplayer.iblclient.parser

import app.stats.time.TimeInterval

import uk.co.quarator.ibl.models.Analytics
import uk.co.quarator.ibl.models.Experimentation
import uk.co.quarator.ibl.models.IblVersionEvent
import uk.co.quarator.ibl.models.PlaybackThresholds
import uk.co.quarator.ibl.models.UserActivity

internal class ProgressCalculator {

    /**
     * Calculates the thresholds used to determine when to post stats events to various systems.
     *
     * This is based on the current duration of the episode [durationInSeconds]. If no events are
     * available or if a system specific threshold is not available then defaults are provided.
     */
    fun calculateProgress(events: List<IblVersionEvent>?, durationInSeconds: Int): PlaybackThresholds {

        // Truncated toward zero, so a 1801-second episode gives 1620 rather than 1620.9.
        val ninetyPercentOfDuration = (durationInSeconds * 0.9).toInt()

        // A non-null but empty list also takes this branch and yields the same values as the null
        // fallback, since every find then returns null.
        return events?.let {

            // dax specific thresholds.
            val daxStartedEvent = events.find{ it.system == "dax" && it.name == "iplxp-ep-started" }
            val daxStartedThreshold = daxStartedEvent?.offset ?: 30

            val daxWatchedEvent = events.find{ it.system == "dax" && it.name == "iplxp-ep-watched" }
            // With a 3600-second duration and only a dax started event at offset 60, dax gets 60
            // and 3240 while uas and optimizely get 30 and 3240.
            val daxWatchedThreshold = daxWatchedEvent?.offset ?: ninetyPercentOfDuration

            // optimizely specific thresholds.
            val optimizelyStartedEvent = events.find{ it.system == "optimizely" && it.name == "iplxp-ep-started"  }
            val optimizelyStartedThreshold = optimizelyStartedEvent?.offset ?: 30

            val optimizelyWatchedEvent =  events.find{ it.system == "optimizely" && it.name == "iplxp-ep-watched"  }
            val optimizelyWatchedThreshold = optimizelyWatchedEvent?.offset ?: ninetyPercentOfDuration

            // uas specific thresholds.
            val uasStartedEvent = events.find{ it.system == "uas" && it.name == "started" }
            val uasStartedThreshold = uasStartedEvent?.offset ?: 30

            val uasEndedEvent =  events.find{ it.system == "uas" && it.name == "ended" }
            val uasEndedThreshold = uasEndedEvent?.offset ?: ninetyPercentOfDuration

            // The dax pairs are keyed by the same event names searched for above, so lookups must use
            // those strings.
            PlaybackThresholds(
                analytics = Analytics(
                    events = listOf(
                        "iplxp-ep-started" to
                                TimeInterval.FACTORY.ofSeconds(daxStartedThreshold),
                        "iplxp-ep-watched" to
                                TimeInterval.FACTORY.ofSeconds(daxWatchedThreshold)
                    )
                ),
                userActivity = UserActivity(
                    startedThreshold = TimeInterval.FACTORY.ofSeconds(uasStartedThreshold),
                    watchedThreshold = TimeInterval.FACTORY.ofSeconds(uasEndedThreshold)
                ),
                experimentation = Experimentation(
                    startedThreshold = TimeInterval.FACTORY.ofSeconds(optimizelyStartedThreshold),
                    watchedThreshold = TimeInterval.FACTORY.ofSeconds(optimizelyWatchedThreshold)
                )
            )
        }  ?: PlaybackThresholds(
                analytics = Analytics(
                    events = listOf(
                        "iplxp-ep-started" to
                                TimeInterval.FACTORY.ofSeconds(30),
                        "iplxp-ep-watched" to
                                TimeInterval.FACTORY.ofSeconds(ninetyPercentOfDuration)
                    )
                ),
                userActivity = UserActivity(
                    startedThreshold = TimeInterval.FACTORY.ofSeconds(30),
                    watchedThreshold = TimeInterval.FACTORY.ofSeconds(ninetyPercentOfDuration)
        ),
                experimentation = Experimentation(
                    startedThreshold = TimeInterval.FACTORY.ofSeconds(30),
                    watchedThreshold = TimeInterval.FACTORY.ofSeconds(ninetyPercentOfDuration)
                )
            )

    }
}
