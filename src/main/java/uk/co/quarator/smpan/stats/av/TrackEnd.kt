/*
 * On StateEnd, reports a move to the end of the media through onSeek, built from the latest
 * MediaProgress seen on the bus. A separate MediaProgressEvent consumer collects the progress,
 * which starts at MediaProgress.zero().
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.StateEnd
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaProgressEvent
import uk.co.quarator.smpan.stats.StatisticsSender

@ComponentAnnotation
class TrackEnd
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus) : EventBus.Consumer<Any> {

    private var mediaProgress: MediaProgress = MediaProgress.zero()

    private val consumer: EventBus.Consumer<MediaProgressEvent>


    init {
        eventBus.register(StateEnd::class.java, this)
        consumer = object : EventBus.Consumer<MediaProgressEvent> {
            override fun invoke(payload: MediaProgressEvent) {
                mediaProgress = payload.mediaProgress
            }
        }
        eventBus.register(MediaProgressEvent::class.java, consumer)
    }


    // Removes only the StateEnd subscription; progress keeps being recorded.
    fun unregister(eventBus: EventBus) {
        eventBus.unregister(StateEnd::class.java, this)
    }


    override fun invoke(payload: Any) {
        // Reports the playhead as having reached the end of the media.
        val mediaDuration = mediaProgress.mediaDuration
        // Only the position is replaced, while start time, duration and end time are copied from
        // the last progress. For example, a last progress at position 120 of duration 600 yields a
        // progress whose position is built from 600.
        val mediaPosition = MediaPosition.fromDuration(mediaDuration)
        val progress = MediaProgress(mediaProgress.startTime, mediaPosition, mediaDuration, mediaProgress.endTime)

        avStatisticsProvider.onSeek(progress, StatisticsSender.CUSTOM_PARAMS)
    }
}
