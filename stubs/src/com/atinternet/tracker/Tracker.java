// Stand-in for the AT Internet tracker library (com.atinternet.tracker), which the registry does not serve.
package com.atinternet.tracker;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the AT Internet tracker library's Tracker (the library is not served). Parameters
 * set with setParam go with the next dispatch, which sends one hit: a GET of
 * http://&lt;log&gt;.&lt;domain&gt;&lt;pixelPath&gt;?s=&lt;site&gt;&amp;&lt;parameters&gt; (https and logSSL when the
 * configuration sets "secure" to true), on a background thread. The configuration keys are the
 * library's: log, logSSL, domain, pixelPath, site, secure. In offline mode "always" hits are kept
 * instead of sent; in "required" a hit that cannot be sent is kept; Offline().delete() drops them.
 */
public class Tracker {

    public enum OfflineMode {
        always,
        required,
        never
    }

    private final Map<String, Object> configuration;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String> offlineHits = new ArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private OfflineMode offlineMode = OfflineMode.never;
    private int players;

    Tracker(HashMap<String, Object> configuration) {
        this.configuration = new HashMap<>(configuration);
    }

    public Players Players() {
        return new Players();
    }

    public Offline Offline() {
        return new Offline();
    }

    public synchronized void setConfig(String key, Object value) {
        configuration.put(key, value);
    }

    public synchronized void setParam(String key, String value) {
        params.put(key, value);
    }

    public synchronized void setOfflineMode(OfflineMode offlineMode) {
        this.offlineMode = offlineMode;
    }

    /**
     * Sends one hit with the parameters set since the last dispatch.
     */
    public synchronized void dispatch() {
        final String hit = buildUrl();
        params.clear();
        if (offlineMode == OfflineMode.always) {
            offlineHits.add(hit);
            return;
        }
        sender.execute(() -> {
            if (!send(hit) && offlineMode == OfflineMode.required) {
                synchronized (Tracker.this) {
                    offlineHits.add(hit);
                }
            }
        });
    }

    private String buildUrl() {
        boolean secure = Boolean.parseBoolean(String.valueOf(configuration.get("secure")));
        Object log = configuration.get(secure ? "logSSL" : "log");
        StringBuilder url = new StringBuilder(secure ? "https://" : "http://")
                .append(log).append('.').append(configuration.get("domain")).append(configuration.get("pixelPath"))
                .append("?s=").append(configuration.get("site"));
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append('&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean send(String hit) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(hit).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            connection.disconnect();
            return status < 400;
        } catch (Exception e) {
            return false;
        }
    }

    /** The tracker's media players. */
    public class Players {
        public MediaPlayer add() {
            synchronized (Tracker.this) {
                return new MediaPlayer(++players);
            }
        }
    }

    /** The hits kept while offline. */
    public class Offline {
        public void delete() {
            synchronized (Tracker.this) {
                offlineHits.clear();
            }
        }
    }
}
