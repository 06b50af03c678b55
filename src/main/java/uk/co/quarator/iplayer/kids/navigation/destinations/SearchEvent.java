/*
 * Describes a modal navigation event, with id "search". Its provider returns a ClassDestination
 * naming SearchActivity, which is the form ActivityDestinationListener casts to and turns into an
 * explicit intent.
 */
package uk.co.quarator.iplayer.kids.navigation.destinations;

import uk.co.quarator.iplayer.kids.search.SearchActivity;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.ClassDestination;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class SearchEvent implements NavEvent {
    @Override
    public NavEventBus.NavEventType getType() {
        // MODAL rather than GLOBAL, unlike the fragment-based events in this package.
        return NavEventBus.NavEventType.MODAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                return new ClassDestination(SearchActivity.class);
            }
        };
    }

    @Override
    public String getId() {
        return "search";
    }
}
