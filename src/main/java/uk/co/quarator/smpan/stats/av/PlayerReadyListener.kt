/*
 * Turns each PlaybackCommencedEvent into a readyToStart call on the
 * StatisticsSenderPeriodicUpdater, which then begins periodic updates at once or after the first
 * progress event.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.PlaybackCommencedEvent

class PlayerReadyListener
constructor(private val statisticsSenderPeriodicUpdater: StatisticsSenderPeriodicUpdater, eventBus: EventBus) :
        EventBus.Consumer<PlaybackCommencedEvent> {

    init {
        eventBus.register(PlaybackCommencedEvent::class.java, this)
    }

    override fun invoke(event: PlaybackCommencedEvent) {
        statisticsSenderPeriodicUpdater.readyToStart()
    }

}
