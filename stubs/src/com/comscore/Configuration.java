// Stand-in for the comScore 5 library (only comScore 6, a different API, is served).
package com.comscore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the comScore 5 library's Configuration (only comScore 6, a different API, is
 * served): the publishers, the labels sent with every event and the offline cache settings.
 */
public class Configuration {

    /** The cache mode that keeps every event until the cache is flushed. */
    public static final int CACHE_ALL = 20003;

    final List<PublisherConfiguration> clients = new ArrayList<>();
    final Map<String, String> persistentLabels = new HashMap<>();
    int offlineCacheMode;
    int offlineCacheKey;
    boolean keepAliveMeasurement = true;

    Configuration() {
    }

    public synchronized void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    /** A null value removes the label. */
    public synchronized void setPersistentLabel(String name, String value) {
        if (value == null) {
            persistentLabels.remove(name);
        } else {
            persistentLabels.put(name, value);
        }
    }

    public synchronized void setOfflineCacheMode(int mode) {
        offlineCacheMode = mode;
    }

    /** Which offline cache the events are kept in. */
    public synchronized void setOfflineCacheKey(int key) {
        offlineCacheKey = key;
    }

    /** Whether the library sends keep-alive events; this stand-in sends none. */
    public synchronized void setKeepAliveMeasurement(boolean enabled) {
        keepAliveMeasurement = enabled;
    }
}
