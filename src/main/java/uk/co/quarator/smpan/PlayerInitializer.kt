/*
 * Resets playback by posting a reset event, then moves the controller's state machine into a new
 * loading state built with the same controller and bus.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.PlaybackResetEvent

class PlayerInitializer(private val playerController: PlayerController,
                        private val eventBus: EventBus) {
    fun initialise() {
        eventBus.post(PlaybackResetEvent())
        playerController.getFSM().changeState(LoadingState(playerController, eventBus))
    }
}
