/*
 * Moves playback into buffering: posts a BufferingEvent on the event bus, then switches the
 * controller's state machine to StatePreparing with the same media position.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.stats.av.BufferingEvent

class BufferingStateHandler(private val playerController: PlayerController,
                            private val eventBus: EventBus,
                            private val mediaPosition: MediaPosition
) {
    fun enterBufferingState() {
        // The event is posted before the state is changed.
        eventBus.post(BufferingEvent())
        playerController.fsm.changeState(StatePreparing(playerController, eventBus, mediaPosition))
    }
}
