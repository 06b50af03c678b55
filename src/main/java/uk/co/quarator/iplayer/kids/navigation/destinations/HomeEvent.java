/*
 * Describes a global navigation event, with id "home", whose destination is the home fragment. The
 * provider calls HomeFragment.create afresh on every getDestination, so each resolution gets its
 * own instance.
 */
package uk.co.quarator.iplayer.kids.navigation.destinations;

import uk.co.quarator.iplayer.kids.home.HomeFragment;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class HomeEvent implements NavEvent {

    @Override
    public NavEventBus.NavEventType getType() {
        return NavEventBus.NavEventType.GLOBAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                // The factory result is itself the Destination2 handed back.
                return HomeFragment.create();
            }
        };
    }

    @Override
    public String getId() {
        return "home";
    }
}
