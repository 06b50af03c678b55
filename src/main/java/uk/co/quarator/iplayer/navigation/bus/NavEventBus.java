/*
 * Declares a bus that registers listeners under one of two event types, MODAL or GLOBAL, and posts
 * events to them.
 */
package uk.co.quarator.iplayer.navigation.bus;

import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public interface NavEventBus {
    void register(NavEventType destination, NavEventListener listener);

    void post(NavEvent event);

    void unregister(NavEventType destination, NavEventListener listener);

    enum NavEventType {MODAL, GLOBAL}
}
