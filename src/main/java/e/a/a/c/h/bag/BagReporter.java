/*
 * Analytics sink that reports article view events as activity messages over HTTP. Every other
 * player and lifecycle callback is a no-op. The constructor reads "trace" and "bag.enabled" from
 * config and creates the ConfigFetcher used for posting. sendViewEvent goes on only when the sink
 * is enabled, the session has a user id and the content type param is "article". It then wraps one
 * event from createViewEvent in an ActivityMessage and posts it to the "bag.url" config value or
 * to the built-in endpoint.
 */
package e.a.a.c.h.bag;

import app.core.Media;
import app.core.UserSession;
import app.core.config.DeviceInfo;
import app.core.analytics.AnalyticsEvent;
import app.core.analytics.AnalyticsSink;
import app.config.fetch.ConfigFetcher;
import app.core.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import uk.co.quarator.echo.enumerations.ApplicationType;
import uk.co.quarator.echo.enumerations.EchoDebugLevel;

public class BagReporter implements AnalyticsSink {
    private ApplicationType applicationType;
    /**
     * Kept whole so sendViewEvent can read "bag.url" on each send. setConfig does not replace it.
     */
    private HashMap<String, String> config;
    private DeviceInfo deviceInfo;

    /**
     * Public and mutable, so outside code can flip it directly as well as through enable and
     * disable.
     */
    public Boolean enabled = Boolean.valueOf(false);
    /**
     * Package-private, and the constructor fills it only while it is null. sendViewEvent posts
     * through it.
     */
    ConfigFetcher httpClient;
    private String sourceId = "";
    private String trace;
    private UserSession userSession;

    /**
     * The config map must be non-null, because get is called on it straight away.
     */
    public BagReporter(String sourceId, ApplicationType applicationType, DeviceInfo deviceInfo, HashMap<String, String> config, UserSession userSession) {
        this.config = config;
        this.sourceId = sourceId;
        this.applicationType = applicationType;
        this.deviceInfo = deviceInfo;
        this.userSession = userSession;
        this.trace = config.get("trace");
        // Only the exact, case-sensitive string "true" enables reporting. "TRUE", "yes" or a
        // missing key all leave the sink disabled.
        if (config.get("bag.enabled") == null || !config.get("bag.enabled").equals("true")) {
            disable();
        } else {
            enable();
        }
        if (this.httpClient == null) {
            this.httpClient = new ConfigFetcher();
        }
    }

    @Override
    public void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void disable() {
        this.enabled = Boolean.valueOf(false);
    }

    @Override
    public void enable() {
        this.enabled = Boolean.valueOf(true);
    }

    @Override
    public void onEvent(String category, String name, long time, HashMap<String, String> attributes) {
    }

    @Override
    public void sendViewEvent(String event, HashMap<String, String> params) {
        if (this.enabled.booleanValue()) {
            // userSession must be non-null here. A null user id means no signed-in user, so the
            // event is logged and dropped.
            if (this.userSession.getUserId() == null) {
                Logger.log(EchoDebugLevel.INFO, String.format("User not signed in/personalisation disabled not sending view event to BAG", new Object[0]), null);
            } else if (params != null && "article".equals(params.get("bbc_content_type"))) {
                ActivityMessage activityMessage = new ActivityMessage(
                        this.deviceInfo.getHashedDeviceId(),
                        "echo_android-18.1.0",
                        this.trace,
                        new ActivityEvent[]{createViewEvent(params)},
                        this.userSession.getAccessToken(),
                        this.userSession.getIdentityToken()
                );
                try {
                    // A "bag.url" entry in config overrides the built-in endpoint for every post.
                    if (this.config.get("bag.url") == null) {
                        this.httpClient.post("https://bag.int.api.example/activity", activityMessage);
                    } else {
                        this.httpClient.post(this.config.get("bag.url"), activityMessage);
                    }
                } catch (Exception e) {
                    Logger.log(EchoDebugLevel.ERROR, String.format("Issue with post request: %s", new Object[]{e}), null);
                }
            }
        }
    }

    @Override
    public void onUpdate(long playhead, HashMap<String, String> params) {
    }

    @Override
    public void onPause(long playhead, HashMap<String, String> params) {
    }

    @Override
    public void onReport(long playhead, HashMap<String, String> params) {
    }

    @Override
    public void onBuffering(long playhead, HashMap<String, String> params) {
    }

    @Override
    public void onSeek(long playhead) {
    }

    @Override
    public void onAction(String label, String value, HashMap<String, String> params) {
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMediaReady(Media media, long duration, long playhead) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onReset(long playhead, HashMap<String, String> params) {
    }

    @Override
    public void onClose(String label) {
    }

    @Override
    public void onMediaAttached(Media media) {
    }

    @Override
    public void setConfig(HashMap<String, String> config) {
    }

    @Override
    public void setTags(Set<String> tags) {
    }

    @Override
    public void setPlayerName(String playerName) {
    }

    @Override
    public void setPlayerId(String playerId) {
    }

    @Override
    public void setPositionSource(AnalyticsEvent positionSource) {
    }

    @Override
    public void stopStream() {
    }

    @Override
    public void setPlayerVersion(String playerVersion) {
    }

    @Override
    public void setBufferSize(int bufferSize) {
    }

    @Override
    public void start() {
    }

    public String getTimestamp() {
        // Formats the current time in the device's default time zone with the offset appended. A
        // new formatter is made per call because SimpleDateFormat instances are not thread-safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(new Date());
    }

    public ActivityEvent createViewEvent(HashMap<String, String> params) {
        // Each call makes a fresh random UUID, so two views of the same content get distinct ids.
        // Event type, destination and producer are fixed, and the content id and type come from
        // params, which must be non-null.
        return new ActivityEvent(UUID.randomUUID().toString(), getTimestamp(), "load", "ps_news", "news", params.get("bbc_content_id"), params.get("bbc_content_type"));
    }
}
