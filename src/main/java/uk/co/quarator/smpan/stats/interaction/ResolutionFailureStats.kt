/*
 * Subscribes to ResolutionFailureEvent when constructed and reports each failure as an "error"
 * action. The action's name is chosen from the kind of smpError the event carries.
 */
package uk.co.quarator.smpan.stats.interaction

import app.errors.EventBus
import uk.co.quarator.smpan.media.resolution.ResolutionFailureEvent
import uk.co.quarator.smpan.playrequest.errors.DashUnavailableError
import uk.co.quarator.smpan.stats.StatisticsSender

internal class ResolutionFailureStats(private val userInteractionStatisticsProvider: UserInteractionStatisticsProvider, eventBus: EventBus) : EventBus.Consumer<ResolutionFailureEvent> {

    init {
        eventBus.register(ResolutionFailureEvent::class.java, this)
    }

    override fun invoke(event: ResolutionFailureEvent) {

        // Only a DashUnavailableError is reported as "dash_unavailable". Any other error goes to
        // "error_1052", and so would a null, because an is-check on null is false.
        if (event.smpError is DashUnavailableError) {
            userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("error", "dash_unavailable"), StatisticsSender.CUSTOM_PARAMS)
        } else {
            userInteractionStatisticsProvider.track(UserInteractionStatisticsProvider.UIAction("error", "error_1052"), StatisticsSender.CUSTOM_PARAMS)
        }
    }
}
