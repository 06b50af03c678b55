/*
 * Forwards each PlaybackResumedEvent to onBuffering, using the progress carried by the event
 * rather than any stored value; it holds no state of its own.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.PlaybackResumedEvent

class PlayerStateChangeForwarder
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus)
    : EventBus.Consumer<PlaybackResumedEvent> {

    init {
        eventBus.register(PlaybackResumedEvent::class.java, this)
    }

    override fun invoke(event: PlaybackResumedEvent) {
        avStatisticsProvider.onBuffering(event.mediaProgress)
    }
}
