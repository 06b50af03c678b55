/*
 * Holds one listener list per event id from 0 to 8, all created in the constructor. Listeners in a
 * list are notified in order, with null data. resume dispatches event 4 and pause dispatches event
 * 3.
 */
package uk.co.quarator.iplayer.common.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {

    private static int firstEvent = 0;
    private static int pauseEvent = 3;
    private static int resumeEvent = 4;
    private static int lastEvent = 8;

    /**
     * Keyed by event id; every id in range starts with an empty list, so get never returns null
     * for those ids.
     */
    private SparseArray<List<EventListener>> listeners = new SparseArray<List<EventListener>>();

    public interface EventListener<T> {
        void onEvent(T data);
    }

    public EventDispatcher() {
        for (int i = firstEvent; i <= lastEvent; i++) {
            listeners.put(i, new ArrayList<EventListener>());
        }
    }

    private void dispatchEvent(int whichEvent) {
        notifyListeners(whichEvent, null);
    }

    private void notifyListeners(int whichEvent, Object data) {
        // An id outside 0 to 8 has no list, so get would return null and this loop would throw.
        for (EventListener listener : listeners.get(whichEvent)) {
            listener.onEvent(data);
        }
    }

    public void resume() {
        dispatchEvent(resumeEvent);
    }

    public void pause() {
        dispatchEvent(pauseEvent);
    }

}
