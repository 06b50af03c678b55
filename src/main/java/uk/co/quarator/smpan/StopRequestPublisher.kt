/*
 * Asks for a stop by posting a new, empty StopEvent on the event bus.
 */
package uk.co.quarator.smpan

import app.errors.EventBus

class StopRequestPublisher(private val eventBus: EventBus) {

    class StopEvent

    fun publishStop() {
        eventBus.post(StopEvent())
    }

}
