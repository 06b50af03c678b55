/*
 * Event posted on the bus: its type picks the listeners, its provider gives the destination, and
 * it carries a string id.
 */
package uk.co.quarator.iplayer.navigation.bus.events;

import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;

public interface NavEvent {
    NavEventBus.NavEventType getType();

    DestinationProvider getDestination();

    String getId();
}
