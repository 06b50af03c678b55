// Stand-in for the comScore 5 library (only comScore 6, a different API, is served).
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the comScore 5 library's PlaybackSession (only comScore 6, a different API, is
 * served): one viewing session of a player, with its labels and the asset being played.
 */
public class PlaybackSession {

    final Map<String, String> labels;
    private Asset asset = new Asset(new HashMap<>());

    PlaybackSession(Map<String, String> labels) {
        this.labels = new HashMap<>(labels);
    }

    public synchronized Asset getAsset() {
        return asset;
    }

    public synchronized void setAsset(Map<String, String> labels) {
        asset = new Asset(labels);
    }
}
