/*
 * Puts the player into its error state by switching the state machine to IdleState, which is given
 * the SmpError.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playrequest.errors.SmpError

class ErrorStateHandler(private val playerController: PlayerController,
                        private val eventBus: EventBus,
                        private val smpError: SmpError) {
    fun enterErrorState() {
        playerController.fsm.changeState(IdleState(playerController, eventBus, smpError))
    }
}
