/*
 * Wraps one Comscore StreamingAnalytics instance created along with the wrapper, and forwards
 * playback notifications, labels and state queries unchanged. startSession must run before asset
 * calls, because getPlaybackSession wraps whichever session the instance currently holds.
 */
package uk.co.quarator.echo.delegate.comscore;

import com.comscore.streaming.StreamingAnalytics;

import java.util.HashMap;

public class StreamingAnalyticsWrapper {
    private StreamingAnalytics streamingAnalytics = new StreamingAnalytics();
    public void startSession(HashMap<String, String> playerLabels) {
        streamingAnalytics.createPlaybackSession(playerLabels);
    }

    public int getCurrentState() {
        return streamingAnalytics.getCurrentState();
    }

    /**
     * Returns a new wrapper on each call; all of them wrap the same underlying session until
     * startSession creates another.
     */
    public PlaybackSessionWrapper getPlaybackSession() {
        return new PlaybackSessionWrapper(streamingAnalytics.getPlaybackSession());
    }

    public void notifyBufferStart(long position, HashMap<String, String> customOptions) {
        streamingAnalytics.notifyBufferStart(position, customOptions);
    }

    public void notifyCustomEvent(long position, HashMap<String, String> customOptions2) {
        streamingAnalytics.notifyCustomEvent(position, customOptions2);
    }

    public void notifyEnd(long position, HashMap<String, String> customOptions) {
        streamingAnalytics.notifyEnd(position, customOptions);
    }

    public void notifyPause(long position, HashMap<String, String> comscoreLabels) {
        streamingAnalytics.notifyPause(position, comscoreLabels);
    }

    public void notifyPlay(long position, HashMap<String, String> comscoreLabels) {
        streamingAnalytics.notifyPlay(position, comscoreLabels);
    }

    public void setLabel(String name, String value) {
        streamingAnalytics.setLabel(name, value);
    }
}
