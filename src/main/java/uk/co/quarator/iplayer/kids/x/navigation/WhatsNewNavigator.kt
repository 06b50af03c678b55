package uk.co.quarator.iplayer.kids.x.navigation

import app.ui.action.Action
import uk.co.quarator.iplayer.kids.navigation.destinations.WhatsNewEvent
import uk.co.quarator.iplayer.navigation.bus.NavEventBus

/**
 * Opens What's New by posting its (modal) event on the bus.
 */
class WhatsNewNavigator(private val eventBus: NavEventBus) : Action {
    override fun run() {
        eventBus.post(WhatsNewEvent())
    }
}
