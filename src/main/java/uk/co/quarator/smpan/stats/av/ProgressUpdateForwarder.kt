/*
 * Subscribes to MediaProgressEvent and pushes each event's progress into the given AvEventSink,
 * which is how PausedProgressTracker learns the current position.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.MediaProgressEvent

class ProgressUpdateForwarder
constructor(private val updateProgress: AvEventSink, eventBus: EventBus) : EventBus.Consumer<MediaProgressEvent> {

    init {
        eventBus.register(MediaProgressEvent::class.java, this)
    }

    override fun invoke(payload: MediaProgressEvent) {
        updateProgress.accept(payload.mediaProgress)
    }
}
