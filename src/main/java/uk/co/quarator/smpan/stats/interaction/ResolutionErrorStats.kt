/*
 * Subscribes to SmpErrorEvent when constructed and maps every such event to the fixed action
 * "error::error_5000" with StatisticsSender.CUSTOM_PARAMS. No detail from the event reaches the
 * provider.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.media.resolution.SmpErrorEvent
import uk.co.quarator.smpan.stats.StatisticsSender

class ResolutionErrorStats(private val userInteractionStatisticsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<SmpErrorEvent> {

    init {
        eventBus.register(SmpErrorEvent::class.java, this)
    }

    override fun invoke(event: SmpErrorEvent) {
        userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("error", "error_5000"), StatisticsSender.CUSTOM_PARAMS)
    }
}
