// Stand-in for the audience-measurement sensor library's missing classes (de.ixravan.mobile).
package de.ixravan.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the audience-measurement sensor's SpringStreams class (the sensor library is not
 * served). One sensor per site: it measures each tracked Stream once a second on the main looper
 * and sends each stream's play states as JSON, POSTed to http://&lt;site&gt;.stream-sensor.example/stream
 * on a background thread (tests route that host to the stand-in server through an HTTP proxy).
 * Nothing is sent while tracking is off or in offline mode.
 */
public class SpringStreams {

    private static final String TAG = "SpringStreams";
    private static final String HOST = ".stream-sensor.example";
    private static SpringStreams instance;

    /** Play states a stream keeps before it closes. */
    int maxstates = 100;
    /** Seconds without movement after which a stream syncs. */
    int pausesync = 6;
    /** Seconds of play between syncs until the sync rates take over. */
    int syncrate = 20;
    /** The uid the next stream takes, if set. */
    String nextUid;

    private final String site;
    private final String appName;
    private final List<Stream> streams = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private int timeout = 10;
    private boolean offlineMode;
    private boolean debug;
    private boolean tracking = true;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Stream stream : new ArrayList<>(streams)) {
                if (stream.isClosed()) {
                    streams.remove(stream);
                } else {
                    stream.update(1000);
                }
            }
            ticking = !streams.isEmpty();
            if (ticking) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private SpringStreams(String site, String appName) {
        this.site = site;
        this.appName = appName;
    }

    /**
     * The sensor of the process, made on the first call (and again after unload).
     */
    public static synchronized SpringStreams getInstance(String site, String appName, Context context) {
        if (instance == null) {
            instance = new SpringStreams(site, appName);
        }
        return instance;
    }

    public Stream track(StreamAdapter adapter, Map<String, Object> attributes) {
        Object name = attributes.get("stream");
        Stream stream = new Stream(this, name == null ? "" : name.toString(), adapter, attributes);
        streams.add(stream);
        if (!ticking) {
            ticking = true;
            handler.postDelayed(tick, 1000);
        }
        return stream;
    }

    void unregister(Stream stream) {
        streams.remove(stream);
    }

    String getNextUID() {
        return nextUid;
    }

    /** Seconds of play between syncs, one after the other; the last one stays. */
    int[] getSyncRates() {
        return new int[]{10, 20, 30, 60};
    }

    void debug(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    /**
     * Sends one sync of a stream with the player and screen details.
     */
    void send(StreamAdapter.Meta meta, Map<String, Object> data, boolean casting) {
        if (!tracking || offlineMode) {
            return;
        }
        Map<String, Object> body = new HashMap<>(data);
        body.put("site", site);
        body.put("app", appName);
        body.put("pl", meta.getPlayerName());
        body.put("plv", meta.getPlayerVersion());
        body.put("sw", meta.getScreenWidth());
        body.put("sh", meta.getScreenHeight());
        body.put("cast", casting);
        final String json = new JSONObject(body).toString();
        final int timeoutMillis = timeout * 1000;
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + site + HOST + "/stream").openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                debug("send failed: " + e);
            }
        });
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    /**
     * Stops every stream and forgets this sensor.
     */
    public void unload() {
        for (Stream stream : new ArrayList<>(streams)) {
            stream.stop();
        }
        handler.removeCallbacks(tick);
        ticking = false;
        synchronized (SpringStreams.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
