/*
 * Keeps the latest fatal error and announces it. Resolution failures and SmpErrorEvents store
 * their SmpError and post a FatalErrorEvent. A playback reset, or any transition whose previous
 * state is IdleState, clears the stored error. All four consumers share the single payload field
 * and are registered on the bus at construction.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.media.resolution.ResolutionFailureEvent
import uk.co.quarator.smpan.media.resolution.SmpErrorEvent
import uk.co.quarator.smpan.playerevents.PlaybackResetEvent
import uk.co.quarator.smpan.playrequest.errors.SmpError

@ComponentAnnotation
class FatalErrorListenerAdapter(
    eventBus: EventBus
) {

    /**
     * Null when no fatal error is held. A newer error overwrites an older one.
     */
    private var fatalErrorPayload: SmpError? = null

    private val stopInvokedConsumer = object : EventBus.Consumer<PlaybackResetEvent> {
        override fun invoke(event: PlaybackResetEvent) {
            fatalErrorPayload = null
        }
    }

    private val leavingErrorStateConsumer = object : EventBus.Consumer<StateTransition> {
        override fun invoke(transition: StateTransition) {
            // The payload is cleared only when leaving IdleState. Every other transition keeps it.
            if (transition.previousState is IdleState) {
                fatalErrorPayload = null
            }
        }
    }

    private val mediaResolverErrorConsumer = object : EventBus.Consumer<ResolutionFailureEvent> {
        override fun invoke(event: ResolutionFailureEvent) {
            invokeFatalErrorListeners(event.smpError, eventBus)
        }
    }

    private val availableCDNsExhaustedEventConsumer = object : EventBus.Consumer<SmpErrorEvent> {
        override fun invoke(event: SmpErrorEvent) {
            invokeFatalErrorListeners(event.smpError, eventBus)
        }
    }

    /**
     * Carries no data, so it only signals that a fatal error was stored.
     */
    class FatalErrorEvent

    init {

        // Property initializers run in declaration order before this block, so every consumer
        // object already exists when it is registered.
        eventBus.register(PlaybackResetEvent::class.java, stopInvokedConsumer)
        eventBus.register(ResolutionFailureEvent::class.java, mediaResolverErrorConsumer)
        eventBus.register(SmpErrorEvent::class.java, availableCDNsExhaustedEventConsumer)
        eventBus.register(StateTransition::class.java, leavingErrorStateConsumer)
    }

    private fun invokeFatalErrorListeners(errorMessage: SmpError, eventBus: EventBus) {
        // The payload is stored before the event is posted.
        fatalErrorPayload = errorMessage
        eventBus.post(FatalErrorEvent())
    }

}
