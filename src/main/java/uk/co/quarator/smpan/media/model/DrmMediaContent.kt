package uk.co.quarator.smpan.media.model

import uk.co.quarator.smpan.LocalMediaBuilder
import uk.co.quarator.smpan.media.resolution.MediaResolutionCallback
import uk.co.quarator.smpan.media.resolution.MediaSelectorResolver

/**
 * A downloaded programme: it resolves to its one local connection, with no media selector.
 */
class DrmMediaContent(private val localMedia: LocalMediaBuilder, keyId: String) : ContentIdentifier(keyId) {

    override fun resolve(listener: MediaResolutionCallback) {
        listener.mediaResolutionSuccessful(MediaSelectorResolver.Connections(listOf(localMedia.build())))
    }
}
