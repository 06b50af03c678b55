/*
 * Switches the controller's state machine into a new StateBuffering that shares the same
 * controller and event bus.
 */
package uk.co.quarator.smpan

import app.errors.EventBus

class PlayerStateTransition(private val playerController: PlayerController,
                            private val eventBus: EventBus) {

    fun transition() {
        playerController.fsm.changeState(StateBuffering(playerController, eventBus))
    }
}
