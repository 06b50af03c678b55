/*
 * Keeps one listener list per event type and delivers each posted event synchronously, in
 * registration order, to the listeners of that event's type.
 */
package uk.co.quarator.iplayer.navigation.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class SimpleNavEventBus implements NavEventBus {
    private final HashMap<NavEventType, List<NavEventListener>> listeners = new HashMap<NavEventType, List<NavEventListener>>();

    public SimpleNavEventBus() {
        // Both lists exist from construction, so get never returns null for either enum value.
        listeners.put(NavEventType.MODAL, new ArrayList<NavEventListener>());
        listeners.put(NavEventType.GLOBAL, new ArrayList<NavEventListener>());
    }

    @Override
    public void register(NavEventType destination, NavEventListener listener) {
        listeners.get(destination).add(listener);
    }

    @Override
    public void post(NavEvent event) {
        // Registering or unregistering this type from inside onEvent makes the ArrayList iterator
        // throw ConcurrentModificationException.
        for (NavEventListener listener : listeners.get(event.getType())) {
            listener.onEvent(event);
        }
    }

    @Override
    public void unregister(NavEventType destination, NavEventListener listener) {
        listeners.get(destination).remove(listener);
    }
}
