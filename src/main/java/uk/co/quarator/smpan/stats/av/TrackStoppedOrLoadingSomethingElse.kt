/*
 * Sends the latest MediaProgress through onSeek whenever a LoadingState or AvEventTypeTwo event
 * arrives; the payload is ignored, so both events report the same way. A second consumer records
 * progress from MediaProgressEvent, starting from MediaProgress.zero().
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.LoadingState
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaProgressEvent
import uk.co.quarator.smpan.stats.StatisticsSender

@ComponentAnnotation
class TrackStoppedOrLoadingSomethingElse
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus) : EventBus.Consumer<Any> {

    private var mediaProgress: MediaProgress = MediaProgress.zero()

    private val consumer: EventBus.Consumer<MediaProgressEvent>


    init {
        eventBus.register(LoadingState::class.java, this)
        eventBus.register(AvEventTypeTwo::class.java, this)
        consumer = object : EventBus.Consumer<MediaProgressEvent> {
            override fun invoke(payload: MediaProgressEvent) {
                mediaProgress = payload.mediaProgress
            }
        }
        eventBus.register(MediaProgressEvent::class.java, consumer)
    }

    // Removes both subscriptions made in init for this object, but not the progress consumer.
    fun unregister(eventBus: EventBus) {
        eventBus.unregister(LoadingState::class.java, this)
        eventBus.unregister(AvEventTypeTwo::class.java, this)
    }

    override fun invoke(payload: Any) {
        // Reports the stored progress unchanged, unlike TrackEnd, which moves the position to the
        // duration.
        avStatisticsProvider.onSeek(mediaProgress, StatisticsSender.CUSTOM_PARAMS)
    }

}
