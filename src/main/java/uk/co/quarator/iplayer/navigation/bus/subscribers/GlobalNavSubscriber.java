/*
 * Connects a bus to a fragment navigator: subscribe registers one GLOBAL listener that passes each
 * event's provider to the navigator, and unsubscribe removes it.
 */
package uk.co.quarator.iplayer.navigation.bus.subscribers;

import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.NavEventListener;
import uk.co.quarator.iplayer.navigation.bus.destinations.FragmentNavigator;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class GlobalNavSubscriber {
    private final NavEventBus bus;
    private NavEventListener globalListener = null;
    private final FragmentNavigator navigator;

    public GlobalNavSubscriber(NavEventBus bus, FragmentNavigator navigator) {
        this.bus = bus;
        this.navigator = navigator;
    }

    private void createListener() {
        globalListener = new NavEventListener() {
            @Override
            public void onEvent(NavEvent event) {
                // Events with a null provider are ignored, but a provider whose destination is
                // null is still passed on.
                if (event != null && event.getDestination() != null) {
                    navigator.navigate(event.getDestination());
                }
            }
        };
    }

    public void subscribe() {
        // Removing the old listener first means repeated subscribe calls never deliver an event
        // more than once.
        if (globalListener != null) {
            unsubscribe();
        }

        createListener();
        bus.register(NavEventBus.NavEventType.GLOBAL, globalListener);
    }

    public void unsubscribe() {
        if (globalListener != null) {
            bus.unregister(NavEventBus.NavEventType.GLOBAL, globalListener);
            // Clearing the field makes a second unsubscribe a no-op.
            globalListener = null;
        }
    }
}
