/*
 * Event routed to MODAL listeners under the id "Chromecast"; its provider yields a null
 * destination.
 */
package uk.co.quarator.iplayer.navigation.bus.events;

import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;

public class ChromecastNavEvent implements NavEvent {

    @Override
    public NavEventBus.NavEventType getType() {
        return NavEventBus.NavEventType.MODAL;
    }

    @Override
    public DestinationProvider getDestination() {
        // Each call creates a new provider object, and its getDestination always returns null, so
        // listeners receive null.
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                return null;
            }
        };
    }

    @Override
    public String getId() {
        return "Chromecast";
    }
}
