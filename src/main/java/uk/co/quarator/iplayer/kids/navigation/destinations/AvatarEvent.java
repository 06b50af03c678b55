/*
 * Describes a global navigation event, with id "avatar", that leads to the profile screen. The
 * provider builds a new ProfileFragment on every call to its getDestination, not when the event is
 * constructed.
 */
package uk.co.quarator.iplayer.kids.navigation.destinations;

import uk.co.quarator.iplayer.kids.profile.ProfileFragment;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class AvatarEvent implements NavEvent {
    @Override
    public NavEventBus.NavEventType getType() {
        return NavEventBus.NavEventType.GLOBAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                // The fragment is returned as the Destination2 itself, with no ClassDestination
                // wrapper.
                return new ProfileFragment();
            }
        };

    }

    @Override
    public String getId() {
        return "avatar";
    }
}
