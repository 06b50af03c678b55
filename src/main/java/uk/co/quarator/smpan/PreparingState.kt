/*
 * State for a player that is preparing. The only event it acts on is a request to prepare new
 * content, which replaces it with a StatePreparing at the given position. Every other event is
 * ignored. It can register itself on the event bus as the producer for its own class, so consumers
 * asking for PreparingState receive this instance.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playrequest.errors.SmpError

internal class PreparingState(
    private val playerController: PlayerController,
    private val eventBus: EventBus
) : PlayerState(), EventBus.Producer<PreparingState> {

    fun getFSM(): PlayerStateMachine {
        return playerController.fsm
    }

    override fun registerProducer() {
        // Registration is keyed by this class, so registering another PreparingState overrides or
        // conflicts with this one; deregistering by the same key removes it.
        eventBus.registerProducer(PreparingState::class.java, this)
    }

    override fun decoderReadyEvent() {
        // Do nothing
    }

    override fun becomeActive() {
        // Do nothing
    }

    override fun playEvent() {
        // Do nothing
    }

    override fun bufferingEvent() {
        // Do nothing
    }

    override fun pauseEvent() {
        // Do nothing
    }

    override fun decoderEndedEvent() {
        // Do nothing
    }

    override fun errorEvent(smpError: SmpError) {
        // Do nothing
    }

    override fun stopEvent() {
        // Do nothing
    }

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {
        // A new StatePreparing is built for each request, carrying the requested position.
        getFSM().changeState(StatePreparing(playerController, eventBus, mediaPosition))
    }

    override fun resignActive() {
        //Do nothing
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(PreparingState::class.java)
    }

    override fun invoke(consumer: EventBus.Consumer<PreparingState>) {
        // As a producer, it hands itself straight to the consumer.
        consumer.invoke(this)
    }
}
