/*
 * Caches the media details of the latest MediaResolutionRequest and reports them, together with
 * two fixed strings, through onMediaLoaded whenever an AvEventTypeOne event arrives. The request
 * handler and this object are separate consumers on the same bus, so each report carries whatever
 * the most recent request left behind.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.EpisodePid
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.media.resolution.MediaResolutionRequest

class ResolutionMetadataTracker
constructor(private val avStatisticsProvider: AvStatsListener, eventBus: EventBus) : EventBus.Consumer<Any> {
    private val resolutionConsumer: EventBus.Consumer<MediaResolutionRequest>

    init {
        eventBus.register(AvEventTypeOne::class.java, this)

        resolutionConsumer = object : EventBus.Consumer<MediaResolutionRequest> {
            override fun invoke(resolution: MediaResolutionRequest) {
                mediaSource = resolution.mediaItem
                mediaEncoding = resolution.mediaSource
                mediaAvType = resolution.mediaAvType
                mediaFormat = resolution.mediaType
                labels = resolution.appGeneratedAvStatsLabels
            }
        }
        eventBus.register(MediaResolutionRequest::class.java, resolutionConsumer)
    }

    // Kotlin runs these initializers after the init block, in textual order; each field stays null
    // until a request is handled, and onMediaLoaded then receives that null.
    private var mediaSource: ContentIdentifier? = null
    private var mediaAvType: MediaMetadata.MediaAvType? = null
    private var mediaEncoding: EpisodePid? = null
    private var mediaFormat: MediaMetadata.MediaKind? = null
    private var labels: StaticLabels? = null

    override fun invoke(payload: Any) {
        avStatisticsProvider.onMediaLoaded("SMP-AN", "39.0.10", mediaSource, mediaEncoding, mediaAvType, mediaFormat, labels)
    }
}
