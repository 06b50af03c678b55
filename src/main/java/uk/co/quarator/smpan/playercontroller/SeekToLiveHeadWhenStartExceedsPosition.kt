/*
 * For live media, seeks to the end of the range when the position has fallen more than a tolerance
 * behind the range start. Each MediaMetadata update clears the stored progress and unregisters the
 * progress consumer. For LIVE media only, it then registers a new consumer, which stores every
 * MediaProgress and checks the first one at once. Playback-commenced and playback-resumed events
 * repeat the check against the latest stored progress.
 */
package uk.co.quarator.smpan.playercontroller

import app.errors.EventBus
import uk.co.quarator.smpan.PlayerController
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaProgressEvent
import uk.co.quarator.smpan.livetolerance.HideDelay

@ComponentAnnotation
class SeekToLiveHeadWhenStartExceedsPosition(private val playerController: PlayerController, eventBus: EventBus,
        liveToleranceInterval: HideDelay) {

    private lateinit var metadataUpdatedConsumer: EventBus.Consumer<MediaMetadata>
    private lateinit var playbackCommencedConsumer: EventBus.Consumer<PlaybackCommencedEvent>
    private lateinit var playbackResumedEventConsumer: EventBus.Consumer<PlaybackResumedEvent>
    private var mediaProgressEvent: EventBus.Consumer<MediaProgressEvent>? = null
    /**
     * Progress from the current LIVE media, or null until its first progress event; it is cleared
     * on every metadata update.
     */
    private var latestMediaProgress: MediaProgress? = null
    private val toleranceInMilliseconds: Long

    init {
        toleranceInMilliseconds = liveToleranceInterval.toMilliseconds()
        registerMetadataUpdatedEventConsumer(eventBus)
        registerResumedEvent(eventBus)
        registerPlaybackCommencedEventConsumer(eventBus)
    }

    private fun registerResumedEvent(eventBus: EventBus) {
        playbackResumedEventConsumer = object : EventBus.Consumer<PlaybackResumedEvent> {
            override fun invoke(item: PlaybackResumedEvent) {
                // Checks the stored progress, not the event's own; nothing happens when no
                // progress has arrived since the last metadata update.
                attemptToSnapToLastMediaProgress()
            }
        }
        eventBus.register(PlaybackResumedEvent::class.java, playbackResumedEventConsumer);
    }

    private fun registerPlaybackCommencedEventConsumer(eventBus: EventBus) {
        playbackCommencedConsumer = object : EventBus.Consumer<PlaybackCommencedEvent> {
            override fun invoke(item: PlaybackCommencedEvent) {
                // Same check as on resume, run against the stored progress.
                attemptToSnapToLastMediaProgress()
            }
        }
        eventBus.register(PlaybackCommencedEvent::class.java, playbackCommencedConsumer);
    }

    private fun registerMetadataUpdatedEventConsumer(eventBus: EventBus) {
        metadataUpdatedConsumer = object : EventBus.Consumer<MediaMetadata> {
            override fun invoke(item: MediaMetadata) {
                // Keeps at most one progress consumer registered. Progress stored for earlier
                // media is cleared.
                eventBus.unregister(MediaProgressEvent::class.java, mediaProgressEvent)
                latestMediaProgress = null
                if (item.mediaType === MediaMetadata.MediaKind.LIVE) {
                    registerMediaProgressEventConsumer(eventBus)
                }
            }
        }
        eventBus.register(MediaMetadata::class.java, metadataUpdatedConsumer);
    }

    private fun registerMediaProgressEventConsumer(eventBus: EventBus) {
        mediaProgressEvent = object : EventBus.Consumer<MediaProgressEvent> {
            override fun invoke(item: MediaProgressEvent) {
                val current = latestMediaProgress
                latestMediaProgress = item.mediaProgress
                // Only the first progress received for each media triggers a snap; later updates are just
                // stored for resume and commence.
                if (current == null) {
                    attemptToSnapToLastMediaProgress()
                }
            }
        }
        eventBus.register(MediaProgressEvent::class.java, mediaProgressEvent);
    }

    private fun attemptToSnap(mediaProgress: MediaProgress) {
        if (positionIsBeforeStart(mediaProgress)) {
            // Jumps to the range end in milliseconds when the position lags too far behind the
            // start.
            playerController.seekTo(MediaPosition.fromMilliseconds(mediaProgress.endTimeInMilliseconds))
        }
    }

    /**
     * For non-LIVE media no consumer refills this after the metadata reset, so commence and resume
     * never seek.
     */
    private fun attemptToSnapToLastMediaProgress() {
        latestMediaProgress?.let {
            attemptToSnap(it)
        }
    }

    private fun positionIsBeforeStart(mediaProgress: MediaProgress): Boolean {
        // The test is strictly less than start minus tolerance. With start 100000 ms and tolerance
        // 5000 ms, position 94999 triggers a seek and 95000 does not.
        return mediaProgress.positionInMilliseconds < mediaProgress.startTimeInMilliseconds - toleranceInMilliseconds
    }
}
