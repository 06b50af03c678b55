/*
 * Forwards each decoder callback to the state machine, which hands it to its current state.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.playercontroller.MessageEvent

class FsmDecoderEvents(private val fsm: PlayerStateMachine) : DecoderListener {
    override fun onDecoderReady() {
        fsm.onDecoderReady()
    }

    override fun onDecoderEnded() {
        fsm.onDecoderEnded()
    }

    override fun onBuffering() {
        fsm.onBuffering()
    }

    override fun onDecoderError(error: PlayerErrorEvent) {
        // Only the error's message text reaches the state machine, wrapped in a MessageEvent.
        fsm.onDecoderError(MessageEvent(error.message()))
    }
}
