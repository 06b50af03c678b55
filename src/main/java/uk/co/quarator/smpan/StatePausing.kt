/*
 * Player state entered when pausing: it pauses the decoder as soon as it is built and waits for
 * the decoder to report ready before moving to the paused state. A play request instead switches
 * straight back to playing at the stored position with autoplay on. Stop, error, buffering, pause
 * and new-content events are ignored in this state.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playrequest.errors.SmpError

internal class StatePausing(private val playerController: PlayerController,
                            private val eventBus: EventBus,
                            private val mediaPosition: MediaPosition) : PlayerState(), EventBus.Producer<StatePausing> {
    init {
        // When there is no decoder, nothing is paused.
        playerController.decoder()?.pause()
    }

    override fun becomeActive() {}

    override fun resignActive() {}

    override fun pauseEvent() {}

    override fun playEvent() {
        // Autoplay is set before the state change, so StatePlaying is entered with it already on.
        playerController.setAutoplay(true)
        FSM.changeState(StatePlaying(playerController, eventBus, mediaPosition))
    }

    override fun stopEvent() {}

    override fun errorEvent(smpError: SmpError) {}

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {}

    override fun bufferingEvent() {}

    override fun decoderReadyEvent() {
        FSM.changeState(StatePaused(playerController, eventBus, mediaPosition))
    }

    override fun decoderEndedEvent() {}

    override fun registerProducer() {
        eventBus.registerProducer(StatePausing::class.java, this)
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(StatePausing::class.java)
    }

    val FSM: PlayerStateMachine get() = playerController.FSM

    override val mediaProgress: MediaProgress get() = MediaProgress.zero()

    override fun setPlaybackRate(rate: PlayerAction) {
        rate.apply(playerController.decoder())
    }

    override fun invoke(consumer: EventBus.Consumer<StatePausing>) = consumer.invoke(this)
}
