/*
 * Subscribes to SubtitlesOnEvent, which SubtitleDelegate.subtitlesOn posts. Each such event tracks
 * "positiveActionPerformed::subtitles_on" with StatisticsSender.CUSTOM_PARAMS, and the payload is
 * ignored.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.SubtitlesOnEvent
import uk.co.quarator.smpan.stats.StatisticsSender

class SubtitlesOnStats(private val userInteractionStatisticsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<Any> {

    init {
        eventBus.register(SubtitlesOnEvent::class.java, this)
    }

    override fun invoke(payload: Any) {
        userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("positiveActionPerformed", "subtitles_on"), StatisticsSender.CUSTOM_PARAMS)
    }
}
