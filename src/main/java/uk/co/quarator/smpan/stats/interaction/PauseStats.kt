/*
 * Subscribes to PauseEvent when constructed. Each posted event then tracks the action
 * "positiveActionPerformed::pause" with StatisticsSender.CUSTOM_PARAMS, and the payload's contents
 * are never read.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.PauseEvent
import uk.co.quarator.smpan.stats.StatisticsSender

class PauseStats(private val userInteractionStatisticsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<Any> {

    init {
        eventBus.register(PauseEvent::class.java, this)
    }

    override fun invoke(payload: Any) {
        userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("positiveActionPerformed", "pause"), StatisticsSender.CUSTOM_PARAMS)
    }
}
