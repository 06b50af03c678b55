package uk.co.quarator.echo.delegate.comscore;

import android.content.Context;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The delegate's way into the comScore 5 library: labels that go with every event, the offline
 * cache settings, starting the library and the events that are not streaming events.
 */
public class ComscoreAnalytics {

    /**
     * Throws UnsupportedComscoreVersion when the library on the class path is not comScore 5.
     */
    public ComscoreAnalytics() {
        String version = Analytics.getVersion();
        if (version == null || !version.startsWith("5.")) {
            throw new UnsupportedComscoreVersion(version);
        }
    }

    public void start(Context context, PublisherConfiguration publisherConfiguration) {
        Analytics.getConfiguration().addClient(publisherConfiguration);
        Analytics.start(context);
    }

    /**
     * A null value removes the label.
     */
    public void setLabel(String name, String value) {
        Analytics.getConfiguration().setPersistentLabel(name, value);
    }

    public void addLabels(HashMap<String, String> labels) {
        for (Map.Entry<String, String> label : labels.entrySet()) {
            setLabel(label.getKey(), label.getValue());
        }
    }

    /**
     * Whether the library measures keep-alive.
     */
    public void setFlag(boolean keepAlive) {
        Analytics.getConfiguration().setKeepAliveMeasurement(keepAlive);
    }

    public void setCachingMode(int cachingMode) {
        Analytics.getConfiguration().setOfflineCacheMode(cachingMode);
    }

    public void setCacheKey(int cacheKey) {
        Analytics.getConfiguration().setOfflineCacheKey(cacheKey);
    }

    public void sendView(HashMap<String, String> labels) {
        Analytics.notifyViewEvent(labels);
    }

    public void sendUserAction(HashMap<String, String> labels) {
        Analytics.notifyHiddenEvent(labels);
    }

    /**
     * An event with only the persistent labels, so they reach comScore now.
     */
    public void sendEvent() {
        Analytics.notifyHiddenEvent(new HashMap<String, String>());
    }

    /**
     * Playback has begun: the user is watching.
     */
    public void sendPlay() {
        Analytics.notifyUxActive();
    }

    /**
     * Readies a new session: the user is no longer watching the old one.
     */
    public void prepare() {
        Analytics.notifyUxInactive();
    }

    /**
     * Sends the events kept in the offline cache.
     */
    public void flushCache() {
        Analytics.flushOfflineCache();
    }

    /**
     * Sends whatever the library is holding.
     */
    public void send() {
        Analytics.flushOfflineCache();
    }
}
