/*
 * Stops the periodic AV statistics updates whenever a PreparingState or StateEnd event arrives;
 * the payload is ignored, so both events have the same effect.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.PreparingState
import uk.co.quarator.smpan.StateEnd

class StopUpdatesListener
constructor(private val statisticsSenderPeriodicUpdater: StatisticsSenderPeriodicUpdater,
            eventBus: EventBus) : EventBus.Consumer<Any> {

    init {
        eventBus.register(PreparingState::class.java, this)
        eventBus.register(StateEnd::class.java, this)
    }

    override fun invoke(payload: Any) = statisticsSenderPeriodicUpdater.stopSendingUpdates()
}
