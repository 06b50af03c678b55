/*
 * Subscribes to StopRequestPublisher.StopEvent when constructed. For each such event it tracks
 * action type "positiveActionPerformed" named "volume" with StatisticsSender.CUSTOM_PARAMS, and
 * the payload is not read.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.StopRequestPublisher
import uk.co.quarator.smpan.stats.StatisticsSender

class VolumeStats(private val userInteractionStatisticsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<Any> {

    init {
        eventBus.register(StopRequestPublisher.StopEvent::class.java, this)
    }

    override fun invoke(payload: Any) {
        userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("positiveActionPerformed", "volume"), StatisticsSender.CUSTOM_PARAMS)
    }
}
