/*
 * Turns per-version event offsets into PlaybackThresholds for three consumers: analytics, user
 * activity and experimentation. parseProgress deserialises JSON with Gson into IblEpisodeProgress
 * and passes its versions, with the duration's position, to buildProgress. buildProgress looks up
 * a started and a watched offset for each system. When an event is missing, started falls back to
 * 30 seconds and watched to 90% of the duration. Events from "dax" feed Analytics, "uas" feeds
 * UserActivity and "optimizely" feeds Experimentation.
 */
package uk.co.quarator.iplayer.common.ibl.parsers

import app.stats.time.TimeInterval
import com.google.gson.Gson
import com.google.gson.JsonElement
import uk.co.quarator.iplayer.common.model.Analytics
import uk.co.quarator.iplayer.common.model.Experimentation
import uk.co.quarator.iplayer.common.model.PlaybackThresholds
import uk.co.quarator.iplayer.common.model.PositionLabel
import uk.co.quarator.iplayer.common.model.UserActivity

class IblEpisodeProgressParser {

    companion object {
        private const val IPLXP_EP_STARTED = "iplxp-ep-started"
        private const val IPLXP_EP_WATCHED = "iplxp-ep-watched"
    }

    fun buildProgress(
        eventAttributes: List<IblVersionEvent>?,
        duration: Int
    ): PlaybackThresholds {
        // toInt truncates towards zero, so a 125-second duration gives 112 rather than 112.5.
        val ninetyPercentEpisode = (duration * 0.9).toInt()
        if (eventAttributes != null) {
            // firstOrNull keeps the first matching event, so later duplicates are ignored; if no
            // event matches, the 30-second default applies.
            val daxAnalyticsStart = eventAttributes.firstOrNull {
                it.system == "dax" && it.name == IPLXP_EP_STARTED
            }?.offset ?: 30
            val daxAnalyticsWatched = eventAttributes.firstOrNull {
                it.system == "dax" && it.name == IPLXP_EP_WATCHED
            }?.offset
                ?: ninetyPercentEpisode

            // Optimizely uses the same event names as dax but is looked up separately, so the two
            // systems can end up with different thresholds.
            val yMediatorStarted =
                eventAttributes.firstOrNull { it.system == "optimizely" && it.name == IPLXP_EP_STARTED }?.offset
                    ?: 30
            val yMediatorWatched =
                eventAttributes.firstOrNull { it.system == "optimizely" && it.name == IPLXP_EP_WATCHED }?.offset
                    ?: ninetyPercentEpisode

            // UAS events are named "started" and "ended" rather than the iplxp names used by the
            // other two systems.
            val uasStart =
                eventAttributes.firstOrNull { it.system == "uas" && it.name == "started" }?.offset
                    ?: 30

            val uasEnd = eventAttributes.firstOrNull { it.system == "uas" && it.name == "ended" }?.offset
                ?: ninetyPercentEpisode

            return PlaybackThresholds(
                Analytics(
                    listOf(
                        IPLXP_EP_STARTED to TimeInterval.FACTORY.ofSeconds(daxAnalyticsStart),
                        IPLXP_EP_WATCHED to TimeInterval.FACTORY.ofSeconds(daxAnalyticsWatched)
                    )
                ),
                UserActivity(
                    startedThreshold = TimeInterval.FACTORY.ofSeconds(uasStart),
                    watchedThreshold = TimeInterval.FACTORY.ofSeconds(uasEnd)
                ),
                Experimentation(
                    startedThreshold = TimeInterval.FACTORY.ofSeconds(yMediatorStarted),
                    watchedThreshold = TimeInterval.FACTORY.ofSeconds(yMediatorWatched)
                )
            )
        }
        // With no event list, every system gets the same defaults; for example, a duration of 3600
        // gives 30 seconds started and 3240 seconds watched.
        return PlaybackThresholds(
            Analytics(
                listOf(
                    IPLXP_EP_STARTED to TimeInterval.FACTORY.ofSeconds(30),
                    IPLXP_EP_WATCHED to TimeInterval.FACTORY.ofSeconds(ninetyPercentEpisode)
                )
            ),
            UserActivity(
                startedThreshold = TimeInterval.FACTORY.ofSeconds(30),
                watchedThreshold = TimeInterval.FACTORY.ofSeconds(ninetyPercentEpisode)
            ),
            Experimentation(
                startedThreshold = TimeInterval.FACTORY.ofSeconds(30),
                watchedThreshold = TimeInterval.FACTORY.ofSeconds(ninetyPercentEpisode)
            )
        )
    }

    fun parseProgress(
        duration: PositionLabel,
        jsonObject: JsonElement?
    ): PlaybackThresholds {
        // Gson returns null for a null element, so versions becomes null here and buildProgress
        // falls back to its defaults.
        val iblEpisodeProgress = Gson().fromJson<IblEpisodeProgress>(
            jsonObject,
            IblEpisodeProgress::class.java
        )
        // The position is passed on as the duration, which buildProgress treats as seconds.
        return buildProgress(
            iblEpisodeProgress?.versions,
            duration.position
        )
    }
}
