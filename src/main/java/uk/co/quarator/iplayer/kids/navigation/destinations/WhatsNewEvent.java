/*
 * Describes a modal navigation event that opens WhatsNewActivity. Its provider returns a new
 * ClassDestination for that activity class, the form ActivityDestinationListener expects.
 */
package uk.co.quarator.iplayer.kids.navigation.destinations;

import uk.co.quarator.iplayer.kids.whatsnew.activity.WhatsNewActivity;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.ClassDestination;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class WhatsNewEvent implements NavEvent {
    @Override
    public NavEventBus.NavEventType getType() {
        return NavEventBus.NavEventType.MODAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                return new ClassDestination(WhatsNewActivity.class);
            }
        };
    }

    @Override
    public String getId() {
        // Unlike the other events in this package, this id carries an "Event" suffix and camel
        // case.
        return "whatsNewEvent";
    }
}
