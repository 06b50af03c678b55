/*
 * Turns on autoplay in the controller, and posts an IntentToPlayEvent only when autoplay was off
 * before.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.IntentToPlayEvent

internal class AutoplayEnabler(private val playerController: PlayerController, private val eventBus: EventBus) {
    fun enableAutoplay() {
        if (!playerController.autoplay) {
            eventBus.post(IntentToPlayEvent())
        }
        playerController.autoplay = true
    }
}
