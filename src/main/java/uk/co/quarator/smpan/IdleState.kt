/*
 * Player state that carries an SmpError and shows its message in place of the title metadata.
 * Becoming active releases the controller's decoder. A play event republishes startup, a stop
 * event reinitialises the player, and new content moves the state machine to StatePreparing.
 * Decoder, buffering, pause and error events are ignored, and progress always reads as zero.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playrequest.errors.SmpError

class IdleState(private val playerController: PlayerController, private val eventBus: EventBus, val smpError: SmpError) : PlayerState(), EventBus.Producer<IdleState> {

    // The error message takes the window, so its title and subtitle are cleared.
    override fun hidesMetadata(): Boolean = true

    override fun becomeActive() {
        // Frees the decoder as soon as this state becomes current, so no decoder is held while
        // only the error is shown.
        playerController.releaseDecoder()
    }

    override fun resignActive() {
    }

    override fun registerProducer() {
        eventBus.registerProducer(IdleState::class.java, this)
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(IdleState::class.java)
    }

    override fun playEvent() {
        StartupEventPublisher(eventBus).publishStartup()
    }

    override fun stopEvent() {
        PlayerInitializer(playerController, eventBus).initialise()
    }

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {
        // Hands the requested position to StatePreparing, so preparation starts from that point.
        FSM.changeState(StatePreparing(playerController, eventBus, mediaPosition))
    }

    override fun decoderReadyEvent() { }

    override fun bufferingEvent() { }

    override fun decoderEndedEvent() { }

    override fun pauseEvent() { }

    /**
     * Errors arriving while idle are dropped, so smpError keeps the error this state was built
     * with.
     */
    override fun errorEvent(error: SmpError) { }

    override val mediaProgress: MediaProgress
        get() = MediaProgress.zero()

    /**
     * Producer callback that gives this state itself to any consumer asking the bus for IdleState.
     */
    override fun invoke(consumer: EventBus.Consumer<IdleState>){
        consumer.invoke(this)
    }

    /**
     * Reads the controller's state machine on each access rather than caching it.
     */
    val FSM
        get() = playerController.FSM

}
