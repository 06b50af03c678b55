/*
 * Switches the controller's state machine to a StateEnd built from the current decoder, which must
 * not be null.
 */
package uk.co.quarator.smpan

import app.errors.EventBus

internal class PlayRequester(private val playerController: PlayerController, private val eventBus: EventBus) {
    fun requestPlayback() {
        playerController.fsm.changeState(StateEnd(playerController, playerController.decoder()!!, eventBus))
    }
}
