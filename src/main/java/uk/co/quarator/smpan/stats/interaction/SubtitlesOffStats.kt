/*
 * Subscribes to SubtitlesOffEvent, which SubtitleDelegate.subtitlesOff posts. Each such event
 * tracks "positiveActionPerformed::subtitles_off" with StatisticsSender.CUSTOM_PARAMS, and the
 * payload is ignored.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.SubtitlesOffEvent
import uk.co.quarator.smpan.stats.StatisticsSender

class SubtitlesOffStats(private val userInteractionStatisticsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<Any> {

    init {
        eventBus.register(SubtitlesOffEvent::class.java, this)
    }

    override fun invoke(payload: Any) {
        userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("positiveActionPerformed", "subtitles_off"), StatisticsSender.CUSTOM_PARAMS)
    }
}
