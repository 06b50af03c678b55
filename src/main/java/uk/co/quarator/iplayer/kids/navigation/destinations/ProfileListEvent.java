/*
 * Describes a global navigation event, with id "profile_chooser", whose destination is the profile
 * chooser screen. The provider constructs a new ProfileChooserFragment on every getDestination
 * call.
 */
package uk.co.quarator.iplayer.kids.navigation.destinations;

import uk.co.quarator.iplayer.kids.profile.ProfileChooserFragment;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class ProfileListEvent implements NavEvent {
    @Override
    public NavEventBus.NavEventType getType() {
        return NavEventBus.NavEventType.GLOBAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                // The fragment itself serves as the destination, with no class wrapper.
                return new ProfileChooserFragment();
            }
        };
    }

    @Override
    public String getId() {
        return "profile_chooser";
    }
}
