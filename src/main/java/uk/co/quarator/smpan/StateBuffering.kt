/*
 * The playing state while the decoder waits for data; each event builds a one-off handler with the
 * controller and bus, and progress is read live from the controller. Buffering and play events are
 * ignored. A failover keeps playing: it sets autoplay, makes a new decoder and moves to
 * StatePlaying at the failover position.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaPositionEvent
import uk.co.quarator.smpan.playrequest.errors.SmpError

/**
 * Playing, but the decoder is waiting for data. Playing goes on when the decoder is ready again.
 */
class StateBuffering(private val playerController: PlayerController,
                     private val eventBus: EventBus) : PlayerState(), EventBus.Producer<StateBuffering> {

    override val mediaProgress: MediaProgress
        get() = playerController.mediaProgress

    override fun becomeActive() {}

    override fun resignActive() {}

    override fun decoderReadyEvent() {
        PlayerStateWithEventTransition(playerController, eventBus).transition()
    }

    override fun bufferingEvent() {}

    override fun decoderEndedEvent() {
        // If the decoder ends while buffering, playback is requested again rather than entering an
        // end state.
        PlayRequester(playerController, eventBus).requestPlayback()
    }

    override fun playEvent() {}

    override fun pauseEvent() {
        // Pauses at the controller's current position.
        PausePlaybackHandler(playerController, eventBus, mediaProgress.position).pausePlayback()
    }

    override fun stopEvent() {
        PlayerInitializer(playerController, eventBus).initialise()
    }

    override fun errorEvent(error: SmpError) {
        ErrorStateHandler(playerController, eventBus, error).enterErrorState()
    }

    override fun seekToEvent(position: MediaPosition) {
        SeekHandler(eventBus, playerController).seek(position)
    }

    override fun prepareToPlayNewContentAtPosition(position: MediaPosition) {
        BufferingStateHandler(playerController, eventBus, position).enterBufferingState()
    }

    override fun failoverTo(position: MediaPosition) {
        // Autoplay is set before the new decoder is created; the paused state's failover sets none
        // and moves to StatePausing instead.
        playerController.autoplay = true
        playerController.createDecoder()
        playerController.FSM.changeState(StatePlaying(playerController, eventBus, position))
    }

    override fun decoderError(playbackError: MessageEvent) {
        // A decoder error only announces the current position; the state does not change.
        eventBus.post(MediaPositionEvent(mediaProgress.position))
    }

    override fun setPlaybackRate(rate: PlayerAction) {
        rate.apply(playerController.decoder())
    }

    override fun registerProducer() {
        eventBus.registerProducer(StateBuffering::class.java, this)
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(StateBuffering::class.java)
    }

    override fun invoke(consumer: EventBus.Consumer<StateBuffering>) = consumer.invoke(this)
}
