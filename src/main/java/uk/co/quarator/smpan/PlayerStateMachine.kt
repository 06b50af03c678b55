/*
 * Holds the player's current state and routes every decoder, control and error call to it, so
 * behaviour depends on which state is active. initialise must run first to install a preparing
 * state. changeState then swaps states, unhooking the old one before hooking up the new one and
 * announcing it on the event bus. A stored playback rate action is applied to each decoder handed
 * to the decoder slot.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playrequest.errors.SmpError
import uk.co.quarator.smpan.plugin.listener.PlayerListener

class PlayerStateMachine(private val eventBus: EventBus) : PlayerListener {
    /**
     * Unset until initialise runs; any delegating call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentState: PlayerState
    @JvmField
    var playbackRate: PlayerAction = PlayerAction.NoOpPlayerAction()

    /**
     * Each decoder that playback starts with gets the recorded playback rate.
     */
    val decoderSlot: CanManagePlayer = object : CanManagePlayer {
        override fun setDecoder(decoder: MediaPlayer3?) {
            // A null decoder is ignored; the rate applied is whatever action the field holds at
            // that moment.
            decoder?.let { playbackRate.apply(it) }
        }

        override fun release() {}
    }

    override fun getState(): PlayerState = currentState

    fun onBuffering() = currentState.bufferingEvent()

    fun onDecoderError(playbackError: MessageEvent) = currentState.decoderError(playbackError)

    fun onDecoderReady() = currentState.decoderReadyEvent()

    fun onDecoderEnded() = currentState.decoderEndedEvent()

    fun initialise(playerController: PlayerController, eventBus: EventBus) {
        currentState = PreparingState(playerController, eventBus)
        currentState.registerProducer()
        currentState.becomeActive()
    }

    fun onError(smpError: SmpError) = currentState.errorEvent(smpError)

    fun failoverTo(position: MediaPosition) = currentState.failoverTo(position)

    val mediaProgress: MediaProgress get() = currentState.mediaProgress

    fun pause() = currentState.pauseEvent()

    fun play() = currentState.playEvent()

    fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {
        currentState.prepareToPlayNewContentAtPosition(mediaPosition)
    }

    fun seekTo(position: MediaPosition) = currentState.seekToEvent(position)

    fun setPlaybackRate(rate: PlayerAction) = currentState.setPlaybackRate(rate)

    fun stop() = currentState.stopEvent()

    fun changeState(newState: uk.co.quarator.smpan.PlayerState) {
        // Built before the swap so it captures both the incoming and the outgoing state.
        val transition = StateTransition(newState, currentState)
        currentState.resignActive()
        currentState.deregisterProducer()

        currentState = newState

        currentState.registerProducer()
        eventBus.post(transition)

        if (transition.isTransition) {
            // The state itself is posted only when the transition reports a real change.
            eventBus.post(currentState)
        }

        // Activation comes last, after listeners have seen the transition.
        currentState.becomeActive()
    }

    override fun toString(): String {
        return currentState::class.java.simpleName
    }
}
