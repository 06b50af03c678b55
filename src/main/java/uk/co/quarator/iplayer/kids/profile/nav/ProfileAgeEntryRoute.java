/*
 * Navigation event asking the bus, at global scope, to open the age-entry screen for one profile.
 * The returned DestinationProvider builds a new fragment each time it is asked and passes it the
 * same Profile captured at construction.
 */
package uk.co.quarator.iplayer.kids.profile.nav;

import uk.co.quarator.iplayer.kids.profile.builder.ProfileAgeEntryFragment;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class ProfileAgeEntryRoute implements NavEvent {
    private Profile profile;

    public ProfileAgeEntryRoute(Profile profile) {
        this.profile = profile;
    }

    @Override
    public NavEventBus.NavEventType getType() {
        return NavEventBus.NavEventType.GLOBAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                return ProfileAgeEntryFragment.newInstance(profile);
            }
        };
    }

    @Override
    public String getId() {
        // A constant, so every instance shares this id whatever profile it carries.
        return "profile_age_entry";
    }
}
