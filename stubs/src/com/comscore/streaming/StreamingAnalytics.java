// Stand-in for the comScore 5 library (only comScore 6, a different API, is served).
package com.comscore.streaming;

import com.comscore.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the comScore 5 library's StreamingAnalytics (only comScore 6, a different API, is
 * served). Each notification moves the player state (0 idle, 1 buffering, 2 playing, 3 paused)
 * and is sent as a hidden event with ns_st_ev (the event), ns_st_po (the position), the session's
 * player labels, the asset's labels, the streaming labels and the event's own labels.
 */
public class StreamingAnalytics {

    private final Map<String, String> labels = new HashMap<>();
    private PlaybackSession session = new PlaybackSession(new HashMap<>());
    private int state;

    public synchronized void createPlaybackSession(Map<String, String> playerLabels) {
        session = new PlaybackSession(playerLabels);
        state = 0;
    }

    public synchronized PlaybackSession getPlaybackSession() {
        return session;
    }

    public synchronized int getCurrentState() {
        return state;
    }

    public synchronized void setLabel(String name, String value) {
        labels.put(name, value);
    }

    public void notifyPlay(long position, Map<String, String> customLabels) {
        notify(2, "play", position, customLabels);
    }

    public void notifyPause(long position, Map<String, String> customLabels) {
        notify(3, "pause", position, customLabels);
    }

    public void notifyBufferStart(long position, Map<String, String> customLabels) {
        notify(1, "buffer", position, customLabels);
    }

    public void notifyEnd(long position, Map<String, String> customLabels) {
        notify(0, "end", position, customLabels);
    }

    /** Sends the event and leaves the state as it is. */
    public void notifyCustomEvent(long position, Map<String, String> customLabels) {
        notify(-1, "custom", position, customLabels);
    }

    private void notify(int newState, String event, long position, Map<String, String> customLabels) {
        Map<String, String> eventLabels = new HashMap<>();
        synchronized (this) {
            if (newState >= 0) {
                state = newState;
            }
            eventLabels.putAll(session.labels);
            synchronized (session) {
                eventLabels.putAll(session.getAsset().labels);
            }
            eventLabels.putAll(labels);
        }
        if (customLabels != null) {
            eventLabels.putAll(customLabels);
        }
        eventLabels.put("ns_st_ev", event);
        eventLabels.put("ns_st_po", String.valueOf(position));
        Analytics.notifyHiddenEvent(eventLabels);
    }
}
