/*
 * Analytics sink that is also the StreamAdapter a measurement Stream polls for position, duration
 * and player metadata. The constructor reads cache mode, trace, "use_ess" and "enabled" from
 * config, and start() must run before reports or media attachment have any effect. The player
 * first hands in media through onMediaAttached and onMediaReady. onReport then checks the
 * prerequisites and sets reportPending, and ensureStream opens at most one stream from the
 * factory, right away or later in onPrepare or onMediaReady. stopStream, disable and onReset tear
 * the stream down for reportable video media. All callbacks share the media, stream, live and
 * reportPending fields.
 */
package e.a.a.c.h.spring;

import de.ixravan.mobile.Stream;
import de.ixravan.mobile.StreamAdapter;

import app.core.ContentQuery;
import app.core.Media;
import app.core.UserSession;
import app.core.config.DeviceInfo;
import app.core.analytics.AnalyticsEvent;
import app.core.analytics.AnalyticsSink;
import app.core.analytics.Chronometer;
import app.core.util.Logger;
import app.core.util.StringUtils;

import java.util.HashMap;
import java.util.Set;

import uk.co.quarator.echo.enumerations.EchoCacheMode;
import uk.co.quarator.echo.enumerations.MediaAvType;

public class SpringAnalytics implements AnalyticsSink, de.ixravan.mobile.StreamAdapter {


    /**
     * Creates the stream, passing this object as the adapter the stream queries and an attribute
     * map from buildStreamAttributes.
     */
    private BarbStreamFactory streamFactory = null;

    /**
     * At most one stream at a time. While it is non-null, ensureStream will not create another.
     */
    private Stream stream = null;
    private DeviceInfo deviceInfo = null;

    private Chronometer playerDelegate = null;
    /**
     * Supplies the playhead for getPosition, and isReady requires it.
     */
    private AnalyticsEvent positionSource;

    private Media media = null;
    private String playerName = null;
    private String playerVersion = null;

    private EchoCacheMode cacheMode = null;

    private String trace = null;

    /**
     * Starts as null so the first enable or disable call, made by the constructor, always takes
     * effect. It is non-null afterwards, so the unboxing checks are safe once construction ends.
     */
    private Boolean enabled = null;
    private Boolean started = Boolean.FALSE;

    /**
     * Set by onReport when the cache mode allows reporting. It lets onPrepare and onMediaReady
     * create the stream later, and only onReset clears it.
     */
    private boolean reportPending = false;
    /**
     * Captured when media is attached. It decides between live and normal position and forces a
     * duration of 0 for live.
     */
    private boolean live = false;
    private boolean useEss;

    public SpringAnalytics(String sourceId, BarbStreamFactory streamFactory, DeviceInfo deviceInfo, HashMap<String, String> config) {
        this.streamFactory = streamFactory;
        this.deviceInfo = deviceInfo;

        setCacheMode(EchoCacheMode.fromString(config.get("cache_mode")));

        setTrace(config.get("trace"));

        // Boolean.parseBoolean returns true only for a case-insensitive "true", so a missing key
        // turns ESS off.
        this.useEss = Boolean.parseBoolean(config.get("use_ess"));

        Boolean enabled = null;

        // The sink is enabled unless an "enabled" key is present and not "true". A missing key
        // enables it, and "no" disables it.
        if (config.get("enabled") != null) {
            enabled = Boolean.parseBoolean(config.get("enabled"));
        }

        if (enabled == null || enabled) {
            enable();
        } else {
            disable();
        }
    }

    @Override
    public void onMediaAttached(Media playerDelegate) {
        // Ignored before start() or while disabled. Otherwise any current video stream is stopped
        // first, so the old stream never reports against the new media.
        if (!enabled || !started) return;
        // Stop any stream we know about before taking the new media
        stopStream();
        this.media = playerDelegate.copy();
        // Fixed at attach time. Later media replacements in onMediaReady do not change it.
        this.live = media.isLive();
    }

    @Override
    public void onSeek(long destination) {
        this.media.setPosition(destination);
    }

    @Override
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    @Override
    public void setPlayerId(String playerId) {

    }

    @Override
    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    @Override
    public void setPositionSource(AnalyticsEvent source) {
        this.positionSource = source;
    }

    @Override
    public void setConfig(HashMap<String, String> config) {

    }

    /**
     * Builds a fresh map on each call, so callers may change the result freely. Reporting is off
     * by default.
     */
    public static HashMap<String, String> defaultParams() {
        HashMap<String, String> params = new HashMap<>();

        // By default it will be disabled
        params.put("barb.enabled", "false");

        // Default site code
        params.put("barb.site_code", "exampleandroid");

        return params;
    }

    @Override
    public void setTags(Set<String> tags) {

    }

    public EchoCacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(EchoCacheMode mode) {
        this.cacheMode = mode;
    }

    @Override
    public void enable() {
        // Only changes state when the flag was null or false. No stream is started here.
        if (this.enabled == null || !this.enabled) {
            this.enabled = true;
        }
    }

    @Override
    public void disable() {
        // Acts on the first call or when enabled. It also stops any running video stream, so
        // disabling halts reporting straight away.
        if (this.enabled == null || this.enabled) {
            this.enabled = false;

            stopStream();
        }
    }

    @Override
    public void start() {
        // One-way: nothing in this class clears started again.
        if (!this.started) {
            this.started = true;
        }
    }

    @Override
    public void sendViewEvent(String screenName, HashMap<String, String> attributes) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public boolean isCasting() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void setBufferSize(int bufferSize) {

    }

    public void setTrace(String trace) { this.trace = trace; }

    private void log(String message) {
        // Writes only when debug logging is on, and prefixes the thread name because callbacks and
        // stream queries can come from different threads.
        if (Logger.debug) {
            this.deviceInfo.logDebug("Spring_Interaction", "[" + Thread.currentThread().getName() + "] " + message);
        }
    }

    /**
     * Picks "stream" in priority order: download gives "dwn", on-demand gives "od", and otherwise
     * a set content query gives "live/<service id>". If none apply the key is left out. For
     * example, on-demand media with a canonical pid set yields {stream=od, cq=<pid value>}.
     */
    private HashMap<String, Object> buildStreamAttributes() {
        HashMap<String, Object> attributes = new HashMap<>();

        // Can be one of
        // live/<service id>  when the ATI content query is set
        // dwn                for downloads
        // od                 for on-demand programs

        if (this.media.isDownload()) {
            attributes.put("stream", "dwn"); // represents downloads

        } else if (this.media.isOnDemand()) {
            attributes.put("stream", "od"); // represents on-demand programs

        } else if (this.media.getAtiContentQuery().isSet()) {
            // The service id may be one of the placeholders set in onPrepare or onReport, which
            // gives values such as "live/invalid-data".
            attributes.put("stream", "live/" + this.media.getServiceId().getValue());
        }

        // Reads media.isLive() directly, not the cached live flag, so this follows the current
        // media object.
        if (!media.isLive()) {

            // Content queries for video

            ContentQuery contentQuery = selectContentQuery();

            if (contentQuery != null) {
                attributes.put("cq", contentQuery.getValue());
            }
        }

        if (this.trace != null) {
            attributes.put("trace", this.trace);
        }

        log("Attributes provided: " + attributes.toString());

        return attributes;
    }

    // Returns the first content query that is set, in order of importance.
    private ContentQuery selectContentQuery() {
        // Importance level
        // Most important > contentItem
        // Second > canonicalPid
        // Third > arbitraryCQ
        // Fourth > canonicalVpid
        // Least Important > atiCQ

        ContentQuery contentItem = media.getContentItemQuery();
        ContentQuery arbitraryCQ = media.getArbitraryContentQuery();
        ContentQuery atiCQ = media.getAtiContentQuery();
        ContentQuery canonicalPidCQ = media.getCanonicalPidContentQuery();
        ContentQuery canonicalVpidCQ = media.getCanonicalVpidContentQuery();

        // Checked in priority order, not declaration order. If both an arbitrary query and a
        // canonical pid are set, the pid wins.
        if (contentItem.isSet()) return contentItem;
        if (canonicalPidCQ.isSet()) return canonicalPidCQ;
        if (arbitraryCQ.isSet()) return arbitraryCQ;
        if (canonicalVpidCQ.isSet()) return canonicalVpidCQ;
        if (atiCQ.isSet()) return atiCQ;
        // Null means no "cq" attribute is added.
        return null;
    }

    private String describe() {
        return "[PlayerDelegate: " + this.playerDelegate + ", Media: " + this.media + ", PlayerName: " + this.playerName + ", PlayerVersion: " + this.playerVersion + "]";
    }

    /**
     * Every one of the four values must be non-null. onReport logs an error and skips reporting
     * when any is missing.
     */
    protected boolean isReady() {
        boolean ready = true;

        ready = (this.positionSource != null) ? ready : false;
        ready = (this.media != null) ? ready : false;
        ready = (this.playerName != null) ? ready : false;
        ready = (this.playerVersion != null) ? ready : false;

        return ready;
    }

    private void ensureStream() {

        // The attributes are taken once, when the stream is created. Later media changes do not
        // update them until the stream is stopped and recreated.
        if (this.stream == null) {
            this.stream = this.streamFactory.createStream(this, this.buildStreamAttributes());
        }
    }

    private boolean isVideoStream() {
        // Only available, reportable video counts. Audio and unreportable media never start or
        // stop a stream.
        return (this.media != null && this.media.isAvailable() && this.media.getAvType() == MediaAvType.VIDEO && this.media.isReportable());
    }

    @Override
    public void stopStream() {

        // Non-video media is left as it is, including the media field. For video, the stream is
        // stopped and both fields are cleared, so the next ensureStream builds a fresh stream.
        if (isVideoStream()) {
            if (this.stream != null) {
                log("Calling stream.stop()");
                this.stream.stop();
                this.stream = null;
            }

            this.media = null;
        }

    }

    // StreamAdapter implementation

    @Override
    public int getWidth() {
        // The size reported here is always 0. Screen size is supplied through getMeta instead.
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public StreamAdapter.Meta getMeta() {

        // Each getter reads the current field when queried, so a player name or version set after
        // the stream was created is still reported.
        return new StreamAdapter.Meta() {
            @Override
            public String getPlayerName() {
                String playerName = SpringAnalytics.this.playerName;
                log("Meta player name queried: " + playerName);
                return playerName;
            }

            @Override
            public String getPlayerVersion() {
                String playerVersion = SpringAnalytics.this.playerVersion;
                log("Meta player version queried: " + playerVersion);
                return playerVersion;
            }

            @Override
            public int getScreenWidth() {
                int screenWidth = SpringAnalytics.this.deviceInfo.getScreenWidth();
                log("Meta screen width queried: " + screenWidth);
                return screenWidth;
            }

            @Override
            public int getScreenHeight() {
                int screenHeight = SpringAnalytics.this.deviceInfo.getScreenHeight();
                log("Meta screen height queried: " + screenHeight);
                return screenHeight;
            }
        };
    }


    @Override
    public int getPosition() {
        // Stays 0 if the source throws or is null, so the stream sees position 0 rather than an
        // exception.
        long positionMs = 0;

        try {
            if (this.live) {
                positionMs = this.positionSource.getLivePosition();
            } else {
                positionMs = this.positionSource.getPosition();
            }
        } catch (Exception e) {
            log("Error occurred while trying to getPosition: " + e.getMessage());
        }

        // Converts milliseconds to whole seconds, truncating: 125999 ms becomes 125.
        int positionSeconds = (int) (positionMs / 1000);

        log("Playhead queried (at " + positionMs + "). Response: " + positionSeconds);

        return positionSeconds;
    }

    @Override
    public int getDuration() {
        int duration = 0;

        // Live media always reports 0. For on-demand media, 3600500 ms becomes 3600.
        if (!this.live) {
            try {
                duration = (int) (this.media.getDuration() / 1000);
                log("Media duration queried: " + duration);
            } catch (Exception e) {
                log("Error occurred while trying to getDuration: " + e.getMessage());
            }
        }

        return duration;
    }

    @Override
    public void onMediaReady(Media playerDelegate, long duration, long playhead) {
        // Replaces the media without stopping the stream. A pending report creates the stream only
        // if none exists yet.
        this.media = playerDelegate.copy();

        if (this.reportPending) {
            this.ensureStream();
        }
    }

    @Override
    public void onPrepare() {
        // Inject 'no-service-id-found' when no service id is set.

        if (!this.media.getServiceId().isSet()) {
            this.media.setServiceId("no-service-id-found");
        }

        if (this.reportPending) {
            this.ensureStream();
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

        // Reports before start() or while disabled are ignored.
        if (!enabled || !started) return;

        // The error is logged on every report that fails the checks, and reportPending is left
        // unchanged.
        if (!isVideoStream() || !isReady()) {
            // Suppress analytics for anything that is not a video stream request, and
            // report when required media data is missing.

            Logger.logError(new RuntimeException("BARB / Spring Pre-Reqs not met. Provide mandatory information or disable BARB analytics." + describe()), true);

            return;
        }

        // Cache mode ALL suppresses stream setup for this report completely.
        if (this.getCacheMode() != EchoCacheMode.ALL) {
            // Only allow onReport() and start() to setup the streams
            this.reportPending = true;

            // Check that we actually have minimum information in order to do our business.

            if (this.media.isLive() && !this.media.getServiceId().isSet()) {

                // Live media with no service id starts a stream now only if ESS is off, or if both
                // pid and vpid are empty. For example, with use_ess true and a pid set, no stream
                // is made here; onPrepare can make it later, after it injects its placeholder
                // service id.
                if (!this.useEss || (StringUtils.isNullOrEmpty(this.media.getPid()) && StringUtils.isNullOrEmpty(this.media.getVpid()))) {
                    // if we dont have a service id and we also don't have any content queries... then send
                    // the 'invalid-data' request we need.

                    this.media.setServiceId("invalid-data");

                    // Force call, even in scenarios where onPrepare may have not been called
                    this.ensureStream();
                }
            } else {
                this.ensureStream();
            }

        } else {
            log("BARB reporting for this stream (in full) disabled due to cache mode");
        }
    }

    @Override
    public void onBuffering(long playhead, HashMap<String, String> params) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onReset(long playhead, HashMap<String, String> params) {

        // A reset while disabled leaves reportPending as it was.
        if (!enabled) return;

        // Clear out the pending report and any running stream
        reportPending = false;
        // Stops the stream only for reportable video media, as stopStream checks.
        stopStream();
    }

    @Override
    public void onEvent(String category, String action, long playhead, HashMap<String, String> params) {

    }

    @Override
    public void onClose(String closeReason) {

    }

    @Override
    public void setUserSession(UserSession userSession) {
    }

    @Override
    public void onAction(String label, String value, HashMap<String, String> params) {
    }
}
