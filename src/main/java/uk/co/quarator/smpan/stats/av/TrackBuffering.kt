/*
 * Remembers the latest MediaProgress from MediaProgressEvent and passes it to onPlaybackPaused on
 * each StateBuffering event. Two consumers sit on the same bus: an inner one for progress and this
 * object for the state.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.StateBuffering
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaProgressEvent

@ComponentAnnotation
class TrackBuffering
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus) : EventBus.Consumer<StateBuffering> {

    // Unlike the other trackers, this starts as null, so a StateBuffering before any progress
    // event reports null.
    private var mediaProgress: MediaProgress? = null

    private val consumer: EventBus.Consumer<MediaProgressEvent>


    init {
        eventBus.register(StateBuffering::class.java, this)
        consumer = object : EventBus.Consumer<MediaProgressEvent> {
            override fun invoke(payload: MediaProgressEvent) {
                mediaProgress = payload.mediaProgress
            }
        }
        eventBus.register(MediaProgressEvent::class.java, consumer)
    }

    // Removes only the StateBuffering subscription; the progress consumer stays registered and
    // keeps updating mediaProgress.
    fun unregister(eventBus: EventBus) {
        eventBus.unregister(StateBuffering::class.java, this)
    }

    override fun invoke(stateBuffering: StateBuffering) {
        avStatisticsProvider.onPlaybackPaused(mediaProgress)
    }

}
