/*
 * Subscribes to SeekRangeEvent when constructed. Every seek event then tracks
 * "positiveActionPerformed::seek" with StatisticsSender.CUSTOM_PARAMS, and the event's range
 * values are never passed on.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.SeekRangeEvent
import uk.co.quarator.smpan.stats.StatisticsSender

class SeekStats(private val uiStatsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<SeekRangeEvent> {

    init {
        eventBus.register(SeekRangeEvent::class.java, this)
    }

    override fun invoke(event: SeekRangeEvent) {
        uiStatsProvider.track(UserInteractionStatisticsProvider.UIAction("positiveActionPerformed", "seek"), StatisticsSender.CUSTOM_PARAMS)
    }
}
