/*
 * Posts a startup event and then an intent-to-play event on the event bus, in that order.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playerevents.IntentToPlayEvent
import uk.co.quarator.smpan.playerevents.StartupEvent

class StartupEventPublisher(
        private val eventBus: EventBus) {
    fun publishStartup() {
        eventBus.post(StartupEvent())
        eventBus.post(IntentToPlayEvent())
    }
}
