/*
 * On each PlaybackCommencedEvent, passes the event's own startProgress to onPlaybackResumed;
 * nothing is stored, so earlier progress events play no part.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.PlaybackCommencedEvent

class PlayerPreparedRecorder
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus)
    : EventBus.Consumer<PlaybackCommencedEvent> {

    init {
        eventBus.register(PlaybackCommencedEvent::class.java, this)
    }

    override fun invoke(event: PlaybackCommencedEvent) {
        avStatisticsProvider.onPlaybackResumed(event.startProgress)
    }
}
