/*
 * Subscribes to ResumeEvent when constructed. Each posted event then tracks the action
 * "positiveActionPerformed::resume" with StatisticsSender.CUSTOM_PARAMS, and the payload itself is
 * ignored entirely.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.ResumeEvent
import uk.co.quarator.smpan.stats.StatisticsSender

class ResumeStats(private val userInteractionStatisticsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<Any> {

    init {
        eventBus.register(ResumeEvent::class.java, this)
    }

    override fun invoke(payload: Any) {
        userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("positiveActionPerformed", "resume"), StatisticsSender.CUSTOM_PARAMS)
    }
}
