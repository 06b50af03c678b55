// Stand-in for the AT Internet tracker library (com.atinternet.tracker), which the registry does not serve.
package com.atinternet.tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AT Internet tracker library's ATInternet entry point (the library is not
 * served): it hands out trackers by name, each built from its configuration.
 */
public class ATInternet {

    private static final ATInternet INSTANCE = new ATInternet();

    private final Map<String, Tracker> trackers = new HashMap<>();

    private ATInternet() {
    }

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    /**
     * The tracker of that name, made with the given configuration on first use.
     */
    public synchronized Tracker getTracker(String name, HashMap<String, Object> configuration) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(configuration);
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
