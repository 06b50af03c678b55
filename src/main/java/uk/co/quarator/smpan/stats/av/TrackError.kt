/*
 * Reports the latest MediaProgress through onError whenever an IdleState event arrives. A second
 * consumer takes the progress from MediaProgressEvent, and it stays at MediaProgress.zero() if no
 * such event has arrived yet.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.IdleState
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaProgressEvent

@ComponentAnnotation
class TrackError
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus) : EventBus.Consumer<IdleState> {

    private var mediaProgress: MediaProgress = MediaProgress.zero()
    private val consumer: EventBus.Consumer<MediaProgressEvent>


    init {
        eventBus.register(IdleState::class.java, this)
        consumer = object : EventBus.Consumer<MediaProgressEvent> {
            override fun invoke(payload: MediaProgressEvent) {
                mediaProgress = payload.mediaProgress
            }
        }
        eventBus.register(MediaProgressEvent::class.java, consumer)
    }


    // Drops only the IdleState subscription; the progress consumer stays on the bus.
    fun unregister(eventBus: EventBus) {
        eventBus.unregister(IdleState::class.java, this)
    }


    override fun invoke(stateError: IdleState) {
        avStatisticsProvider.onError(mediaProgress)
    }
}
