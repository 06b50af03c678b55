/*
 * Entered with the decoder that reached the end. On entry it announces the controller's progress
 * once, and playing seeks that decoder to 0 before playback restarts. Pause, readiness, buffering
 * and end events are ignored.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playrequest.errors.SmpError

/**
 * The media played to its end. Playing again starts it from the beginning; new content or a stop
 * leave the state.
 */
class StateEnd(private val playerController: PlayerController,
               private val decoder: MediaPlayer3,
               private val eventBus: EventBus) : PlayerState(), EventBus.Producer<StateEnd> {

    override val mediaProgress: MediaProgress
        get() = playerController.mediaProgress

    override fun becomeActive() {
        // Announced only on entry, so listeners get the final progress once.
        playerController.announceMediaProgress(mediaProgress)
    }

    override fun resignActive() {}

    override fun playEvent() {
        // The seek comes before startPlayback so playback begins from 0 ms rather than the end.
        decoder.seekTo(0L)
        PlayPlaybackHandler(playerController, eventBus).startPlayback()
    }

    override fun pauseEvent() {}

    override fun stopEvent() {
        PlayerInitializer(playerController, eventBus).initialise()
    }

    override fun errorEvent(error: SmpError) {
        ErrorStateHandler(playerController, eventBus, error).enterErrorState()
    }

    override fun prepareToPlayNewContentAtPosition(position: MediaPosition) {
        BufferingStateHandler(playerController, eventBus, position).enterBufferingState()
    }

    override fun decoderReadyEvent() {}

    override fun bufferingEvent() {}

    override fun decoderEndedEvent() {}

    override fun registerProducer() {
        eventBus.registerProducer(StateEnd::class.java, this)
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(StateEnd::class.java)
    }

    override fun invoke(consumer: EventBus.Consumer<StateEnd>) = consumer.invoke(this)
}
