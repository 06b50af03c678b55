/*
 * Describes a modal navigation event, with id "settings". Its provider wraps
 * SettingsDialogActivity in a new ClassDestination, the kind ActivityDestinationListener can start
 * as an activity.
 */
package uk.co.quarator.iplayer.kids.navigation.destinations;

import uk.co.quarator.iplayer.kids.settings.SettingsDialogActivity;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.ClassDestination;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class SettingsEvent implements NavEvent {
    @Override
    public NavEventBus.NavEventType getType() {
        // Like search and what's new, it is MODAL, and it resolves to an activity class rather
        // than a fragment instance.
        return NavEventBus.NavEventType.MODAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                return new ClassDestination(SettingsDialogActivity.class);
            }
        };
    }

    @Override
    public String getId() {
        return "settings";
    }
}
