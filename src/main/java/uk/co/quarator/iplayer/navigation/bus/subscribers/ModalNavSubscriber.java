/*
 * Registers MODAL listeners that unwrap each event's destination and hand it to the handler.
 */
package uk.co.quarator.iplayer.navigation.bus.subscribers;

import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.NavEventListener;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class ModalNavSubscriber {
    private DestinationListener handler;

    public ModalNavSubscriber(DestinationListener handler) {
        this.handler = handler;
    }

    public void subscribeModal(NavEventBus bus) {
        // Each call registers a new listener and keeps no reference to it. The event and its
        // provider must be non-null.
        NavEventListener settingsModalListener = new NavEventListener() {
            @Override
            public void onEvent(NavEvent event) {
                handler.onDestination(event.getDestination().getDestination());
            }
        };
        bus.register(NavEventBus.NavEventType.MODAL, settingsModalListener);
    }
}
