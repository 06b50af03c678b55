/*
 * Posts a PlaybackResumedEvent carrying the machine's current progress, then switches to
 * PlayingState. Because the post comes first, the progress is read from the state being left.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.PlaybackResumedEvent

class PlayerStateWithEventTransition(private val playerController: PlayerController,
                                     private val eventBus: EventBus) {

    fun transition() {
        eventBus.post(PlaybackResumedEvent(playerController.fsm.mediaProgress))
        playerController.fsm.changeState(PlayingState(playerController, eventBus))
    }
}
