/*
 * Wraps a MediaResolutionCallback so that results stop reaching it once playback is reset. The
 * constructor subscribes to PlaybackResetEvent on the bus. After that, both callback methods check
 * a single shared flag before forwarding.
 */
package uk.co.quarator.smpan.media.resolution

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.PlaybackResetEvent
import uk.co.quarator.smpan.playrequest.errors.SmpError

// Forwards resolution results to cb until a PlaybackResetEvent arrives.
internal class GatedMediaResolutionCallback(private val cb: MediaResolutionCallback, eventBus: EventBus) : MediaResolutionCallback {

    /**
     * This flag only ever goes from true to false, so after one reset the wrapper drops every
     * later success and failure for the rest of its life.
     */
    private var active = true
    private val resetListener: EventBus.Consumer<PlaybackResetEvent>

    init {
        resetListener = object : EventBus.Consumer<PlaybackResetEvent> {
            override fun invoke(event: PlaybackResetEvent) {
                active = false
            }
        }
        // The listener is registered in the constructor and never unregistered here, so results
        // arriving any time before a reset are forwarded.
        eventBus.register(PlaybackResetEvent::class.java, resetListener)
    }

    override fun mediaResolutionFailure(mediaResolverError: SmpError) {
        if (active) {
            cb.mediaResolutionFailure(mediaResolverError)
        }
    }

    override fun mediaResolutionSuccessful(contentConnections: ContentConnections) {
        if (active) {
            cb.mediaResolutionSuccessful(contentConnections)
        }
    }
}
