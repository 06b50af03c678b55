/*
 * Listens on the event bus for media resolution failures and passes each failure's SmpError to
 * PlayerController.error.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.media.resolution.ResolutionFailureEvent

internal class MediaResolverErrorListener(private val playerController: PlayerController) :
    EventBus.Consumer<ResolutionFailureEvent> {
    override fun invoke(mediaResolverErrorEvent: ResolutionFailureEvent) {
        playerController.error(mediaResolverErrorEvent.smpError)
    }
}
