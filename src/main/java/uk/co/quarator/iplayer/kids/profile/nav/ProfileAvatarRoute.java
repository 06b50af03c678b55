/*
 * Navigation event asking the bus, at global scope, to open the avatar screen for one profile.
 * Unlike the other routes, it builds the fragment through the static factory field, creating a new
 * one each time the provider is asked.
 */
package uk.co.quarator.iplayer.kids.profile.nav;

import uk.co.quarator.iplayer.kids.profile.builder.ProfileAvatarFragment;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class ProfileAvatarRoute implements NavEvent{


    private Profile profile;


    public ProfileAvatarRoute(Profile profile){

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



                return ProfileAvatarFragment.factory.newInstance(profile);

            }
        };



    }

    @Override
    public String getId() {
        // A constant, so every instance shares this id whatever profile it carries.
        return "profile_avatar";
    }


}
