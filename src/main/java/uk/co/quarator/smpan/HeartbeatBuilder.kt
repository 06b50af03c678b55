/*
 * Keeps a running snapshot of playback facts, fed by event bus consumers and a player progress
 * listener, and copies it into heartbeat objects on demand. The consumers registered in init
 * overwrite fields as media metadata, resolved or failed-over connections, encoding metadata and
 * component metadata arrive, while a new resolution request sets the content source back to
 * UNKNOWN. Each make method reads the same nine values at call time, so a heartbeat reflects
 * whichever events came last. Because componentMetadata and mediaMetadata are lateinit, every make
 * call needs both events to have been published first.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.media.model.ComponentMetadata
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.media.model.ContentMetadata
import uk.co.quarator.smpan.media.model.MediaContentSource
import uk.co.quarator.smpan.avmonitoring.NoMediaId
import uk.co.quarator.smpan.avmonitoring.NoSessionId
import uk.co.quarator.smpan.media.resolution.CdnFailedOverEvent
import uk.co.quarator.smpan.media.resolution.ConnectionResolvedEvent
import uk.co.quarator.smpan.media.resolution.MediaResolutionRequest
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.avmonitoring.MediaId
import uk.co.quarator.smpan.avmonitoring.SessionId
import uk.co.quarator.smpan.playercontroller.media.AudioMediaEncodingMetadata
import uk.co.quarator.smpan.playercontroller.media.Bitrate
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playercontroller.media.VideoMediaEncodingMetadata

@ComponentAnnotation
internal class HeartbeatBuilder(
        smp: SmpPlayer,
        eventBus: EventBus) {

    private val mediaMetadataConsumer: EventBus.Consumer<MediaMetadata> = EventBus.Consumer<MediaMetadata> { mediaMetadata = it }
    /**
     * A resolved connection is the only event that sets both the content source and the transfer
     * format.
     */
    private val mediaResolvedEventConsumer: EventBus.Consumer<ConnectionResolvedEvent> = EventBus.Consumer<ConnectionResolvedEvent> {
        contentSupplier = it.activeConnection.contentSource
        transferFormat = it.activeConnection.metadata
    }

    /**
     * Only the content source is reset here, so transferFormat keeps the previous connection's
     * value until the next ConnectionResolvedEvent.
     */
    private val loadingEventConsumer: EventBus.Consumer<MediaResolutionRequest> = EventBus.Consumer<MediaResolutionRequest> {
        contentSupplier = MediaContentSource.UNKNOWN
    }

    /**
     * After a CDN failover the source follows the new active connection, but transferFormat is
     * left unchanged.
     */
    private val cdnFailoverHasOccurredConsumer: EventBus.Consumer<CdnFailedOverEvent> = EventBus.Consumer<CdnFailedOverEvent> {
        contentSupplier = it.activeConnection.contentSource
    }

    private val mediaEncodingMetadataConsumer: EventBus.Consumer<VideoMediaEncodingMetadata> = EventBus.Consumer<VideoMediaEncodingMetadata> { videoMediaEncodingMetadata = it }
    private val audioMediaEncodingMetadataConsumer: EventBus.Consumer<AudioMediaEncodingMetadata> = EventBus.Consumer<AudioMediaEncodingMetadata> { audioMediaEncodingMetadata = it }
    private val componentMetadataConsumer: EventBus.Consumer<ComponentMetadata> = EventBus.Consumer<ComponentMetadata> { componentMetadata = it }

    /**
     * Reading these before their events arrive throws UninitializedPropertyAccessException, which
     * makes every make method fail.
     */
    private lateinit var componentMetadata: ComponentMetadata
    private lateinit var mediaMetadata: MediaMetadata
    /**
     * These defaults let a heartbeat be built before any progress, connection or encoding event
     * has been received.
     */
    private var mediaProgress: MediaProgress = MediaProgress.Default()
    private var contentSupplier: MediaContentSource = MediaContentSource.UNKNOWN
    private var transferFormat: ContentMetadata = ContentMetadata.UNKNOWN
    /**
     * Zero bitrates mean totalBitrate gives Bitrate(0) until encoding metadata is published.
     */
    private var videoMediaEncodingMetadata = VideoMediaEncodingMetadata(Bitrate(0), 0f)
    private var audioMediaEncodingMetadata = AudioMediaEncodingMetadata(Bitrate(0))

    /**
     * Each consumer is held in a field and registered once here, so the snapshot starts updating
     * as soon as the builder is constructed.
     */
    init {
        eventBus.register(ComponentMetadata::class.java, componentMetadataConsumer)
        eventBus.register(MediaMetadata::class.java, mediaMetadataConsumer)
        eventBus.register(ConnectionResolvedEvent::class.java,
                mediaResolvedEventConsumer)
        eventBus.register(CdnFailedOverEvent::class.java,
                        cdnFailoverHasOccurredConsumer)
        eventBus.register(VideoMediaEncodingMetadata::class.java,
                mediaEncodingMetadataConsumer)
        eventBus.register(AudioMediaEncodingMetadata::class.java,
                audioMediaEncodingMetadataConsumer)
        eventBus.register(MediaResolutionRequest::class.java,
                loadingEventConsumer)

        // Only the latest progress is kept, and it replaces the default that heartbeats otherwise
        // report.
        smp.addProgressListener(object : MediaPlayer2.ProgressListener {
            override fun progress(mediaProgress: MediaProgress) {
                this@HeartbeatBuilder.mediaProgress = mediaProgress
            }
        })
    }

    /**
     * When the component metadata has no decoder library name, the NoSessionId value is used
     * instead.
     */
    private fun decoderLibraryName(): SessionId {
        return componentMetadata.decoderLibraryName ?: NoSessionId
    }

    /**
     * When the component metadata has no decoder library version, the NoMediaId value is used
     * instead.
     */
    private fun decoderLibraryVersion(): MediaId {
        return componentMetadata.decoderLibraryVersion ?: NoMediaId
    }

    /**
     * The audio and video bitrates are added, so audio 128 and video 2000 give Bitrate(2128), and
     * audio alone gives Bitrate(128).
     */
    private fun totalBitrate() =
        Bitrate(audioMediaEncodingMetadata.bitrate.value + videoMediaEncodingMetadata.bitrate.value)

    /**
     * The five make methods pass identical arguments and differ only in the heartbeat type they
     * build.
     */
    fun makeEndedHeartbeat(): Heartbeat {
        return EndedHeartbeat(
            mediaMetadata.mediaContentIdentifier,
            mediaMetadata.mediaAvType,
            mediaMetadata.mediaType,
            mediaProgress,
            contentSupplier,
            transferFormat,
            totalBitrate(),
            decoderLibraryName(),
            decoderLibraryVersion()
        )
    }

    fun makeErroredHeartbeat(): Heartbeat {
        return ErroredHeartbeat(
            mediaMetadata.mediaContentIdentifier,
            mediaMetadata.mediaAvType,
            mediaMetadata.mediaType,
            mediaProgress,
            contentSupplier,
            transferFormat,
            totalBitrate(),
            decoderLibraryName(),
            decoderLibraryVersion())
    }


    fun makeInitialHeartbeat(): Heartbeat {
        return InitialHeartbeat(
            mediaMetadata.mediaContentIdentifier,
            mediaMetadata.mediaAvType,
            mediaMetadata.mediaType,
            mediaProgress,
            contentSupplier,
            transferFormat,
            totalBitrate(),
            decoderLibraryName(),
            decoderLibraryVersion())
    }

    fun makePlaySuccess(): Heartbeat =
        PlaySuccessHeartbeat(
            mediaMetadata.mediaContentIdentifier,
            mediaMetadata.mediaAvType,
            mediaMetadata.mediaType,
            mediaProgress,
            contentSupplier,
            transferFormat,
            totalBitrate(),
            decoderLibraryName(),
            decoderLibraryVersion()
        )

    /**
     * Each call reads the fields afresh, so consecutive recurring heartbeats can report different
     * progress and bitrate.
     */
    fun makeRecurringHeartbeat(): Heartbeat =
            RecurringHeartbeat(
            mediaMetadata.mediaContentIdentifier,
            mediaMetadata.mediaAvType,
            mediaMetadata.mediaType,
            mediaProgress,
            contentSupplier,
            transferFormat,
            totalBitrate(),
            decoderLibraryName(),
            decoderLibraryVersion()
        )
}
