// Stand-in for the comScore 5 library (only comScore 6, a different API, is served).
package com.comscore;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the comScore 5 library's Analytics entry point (only comScore 6, a different API,
 * is served). After start, every event goes to each publisher as a GET of its live endpoint URL
 * with the labels as query parameters (c2 = publisher id, ns_ap_an = application name, then the
 * publisher's start labels, the persistent labels and the event's labels), on a background thread.
 * With the offline cache mode CACHE_ALL events are kept (per cache key) until flushOfflineCache,
 * which sends them to the publisher's offline flush URL, or its live URL when it has none.
 */
public final class Analytics {

    private static final Configuration CONFIGURATION = new Configuration();
    private static final Map<Integer, List<Map<String, String>>> OFFLINE_CACHE = new HashMap<>();
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static boolean started;

    private Analytics() {
    }

    public static String getVersion() {
        return "5.0.0";
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static synchronized void start(Context context) {
        started = true;
    }

    public static void notifyViewEvent(Map<String, String> labels) {
        notify("view", labels);
    }

    public static void notifyHiddenEvent(Map<String, String> labels) {
        notify("hidden", labels);
    }

    /** The user started watching or listening. */
    public static void notifyUxActive() {
        notify("hidden", ux("active"));
    }

    /** The user stopped watching or listening. */
    public static void notifyUxInactive() {
        notify("hidden", ux("inactive"));
    }

    public static void flushOfflineCache() {
        List<Map<String, String>> cached;
        synchronized (Analytics.class) {
            cached = OFFLINE_CACHE.remove(CONFIGURATION.offlineCacheKey);
        }
        if (cached == null) {
            return;
        }
        for (Map<String, String> event : cached) {
            for (PublisherConfiguration client : clients()) {
                send(client.offlineFlushEndpointUrl != null ? client.offlineFlushEndpointUrl : client.liveEndpointUrl, client, event);
            }
        }
    }

    private static Map<String, String> ux(String state) {
        Map<String, String> labels = new HashMap<>();
        labels.put("ns_ap_ux", state);
        return labels;
    }

    private static void notify(String type, Map<String, String> labels) {
        Map<String, String> event = new HashMap<>();
        synchronized (Analytics.class) {
            if (!started) {
                return;
            }
            event.putAll(CONFIGURATION.persistentLabels);
            if (labels != null) {
                event.putAll(labels);
            }
            event.put("ns_type", type);
            event.put("ns_ts", String.valueOf(System.currentTimeMillis()));
            if (CONFIGURATION.offlineCacheMode == Configuration.CACHE_ALL) {
                OFFLINE_CACHE.computeIfAbsent(CONFIGURATION.offlineCacheKey, key -> new ArrayList<>()).add(event);
                return;
            }
        }
        for (PublisherConfiguration client : clients()) {
            send(client.liveEndpointUrl, client, event);
        }
    }

    private static synchronized List<PublisherConfiguration> clients() {
        return new ArrayList<>(CONFIGURATION.clients);
    }

    private static void send(String endpoint, PublisherConfiguration client, Map<String, String> event) {
        if (endpoint == null) {
            return;
        }
        Map<String, String> labels = new HashMap<>();
        if (client.publisherId != null) {
            labels.put("c2", client.publisherId);
        }
        if (client.applicationName != null) {
            labels.put("ns_ap_an", client.applicationName);
        }
        labels.putAll(client.startLabels);
        labels.putAll(event);
        StringBuilder url = new StringBuilder(endpoint);
        char separator = endpoint.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> label : labels.entrySet()) {
            url.append(separator).append(encode(label.getKey())).append('=').append(encode(label.getValue()));
            separator = '&';
        }
        final String hit = url.toString();
        SENDER.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(hit).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                // the event is lost, as it would be on a network error
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
