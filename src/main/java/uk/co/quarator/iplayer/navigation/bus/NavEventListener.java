/*
 * Callback the bus invokes with each event posted for its registered type.
 */
package uk.co.quarator.iplayer.navigation.bus;

import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public interface NavEventListener {
    void onEvent(NavEvent event);
}
