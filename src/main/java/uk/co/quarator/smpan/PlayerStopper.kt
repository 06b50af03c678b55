/*
 * Stops playback by posting a reset event, cancelling pending decoder preparation when a decoder
 * exists, and moving the state machine into a new loading state.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.PlaybackResetEvent

class PlayerStopper(
        private val playerController: PlayerController,
        private val eventBus: EventBus) {
    fun stop() {
        eventBus.post(PlaybackResetEvent())
        playerController.decoder()?.cancelPreparation()
        playerController.getFSM().changeState(LoadingState(playerController, eventBus))
    }
}
