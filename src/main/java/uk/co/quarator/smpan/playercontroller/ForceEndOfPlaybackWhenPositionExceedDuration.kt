/*
 * Ends on-demand playback once the reported position passes the end time. Each MediaMetadata
 * update unregisters the current progress consumer and, for ON_DEMAND media only, registers a new
 * one. A qualifying progress event posts this object on the bus and then tells the controller's
 * state machine that the decoder ended.
 */
package uk.co.quarator.smpan.playercontroller

import app.errors.EventBus
import uk.co.quarator.smpan.PlayerController
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playerevents.MediaProgressEvent

@ComponentAnnotation
class ForceEndOfPlaybackWhenPositionExceedDuration(private val playerController: PlayerController,
        eventBus: EventBus) {

    private val metadataUpdatedConsumer: EventBus.Consumer<MediaMetadata>
    private var mediaProgressEvent: EventBus.Consumer<MediaProgressEvent>? = null

    init {
        metadataUpdatedConsumer = object : EventBus.Consumer<MediaMetadata> {
            override fun invoke(item: MediaMetadata) {
                eventBus.unregister(MediaProgressEvent::class.java, mediaProgressEvent)
                if (item.mediaType === MediaMetadata.MediaKind.ON_DEMAND) {
                    registerMediaProgressEventConsumer(eventBus)
                }
            }
        }
        eventBus.register(MediaMetadata::class.java, metadataUpdatedConsumer);
    }

    private fun registerMediaProgressEventConsumer(eventBus: EventBus) {
        mediaProgressEvent = object : EventBus.Consumer<MediaProgressEvent> {
            override fun invoke(item: MediaProgressEvent) {
                val currentPosition = item.mediaProgress.position
                val seekableRange = item.mediaProgress.endTime
                // An end time of 0 ms is never treated as exceeded. With an end time of 60000 ms,
                // any position after it forces the end.
                if (seekableRange.toMilliseconds() != 0.toLong() && currentPosition.isAfter(seekableRange)) {
                    eventBus.post(this@ForceEndOfPlaybackWhenPositionExceedDuration)
                    // The consumer stays registered, so each later progress event past the end
                    // repeats the post and the state-machine call.
                    playerController.getFSM().onDecoderEnded()
                }
            }
        }
        eventBus.register(MediaProgressEvent::class.java, mediaProgressEvent);
    }
}
