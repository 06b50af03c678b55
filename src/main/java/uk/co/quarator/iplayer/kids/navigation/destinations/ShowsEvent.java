/*
 * Describes a global navigation event, with id "shows", whose destination is the shows screen. The
 * provider builds a new ShowsFragment on every call to getDestination.
 */
package uk.co.quarator.iplayer.kids.navigation.destinations;

import uk.co.quarator.iplayer.kids.shows.ShowsFragment;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class ShowsEvent implements NavEvent {
    @Override
    public NavEventBus.NavEventType getType() {
        return NavEventBus.NavEventType.GLOBAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                // The fragment itself is returned as the Destination2.
                return new ShowsFragment();
            }
        };
    }

    @Override
    public String getId() {
        return "shows";
    }
}
