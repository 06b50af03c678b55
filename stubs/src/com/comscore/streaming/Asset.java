// Stand-in for the comScore 5 library (only comScore 6, a different API, is served).
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the comScore 5 library's streaming Asset (only comScore 6, a different API, is
 * served): the labels of the content being played.
 */
public class Asset {

    final Map<String, String> labels;

    Asset(Map<String, String> labels) {
        this.labels = new HashMap<>(labels);
    }

    public synchronized void setLabel(String name, String value) {
        labels.put(name, value);
    }
}
