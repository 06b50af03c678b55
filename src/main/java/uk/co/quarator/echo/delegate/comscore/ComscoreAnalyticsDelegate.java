/*
 * Turns the app's analytics sink calls into Comscore calls. Page views, user actions and
 * persistent labels go to the ComscoreAnalytics object, while playback events go through
 * StreamingAnalyticsWrapper to a Comscore streaming session. The constructor builds a
 * PublisherConfiguration and base labels from the config map, but the library only starts when
 * start() is called; until then every method that checks isEnabled() returns without reporting.
 * setMedia opens a streaming session with player labels and attaches content labels built from the
 * media's identifiers. Those labels are cached in contentMaps so repeated content keeps its
 * sequence number. Most playback events dereference currentMedia, so setMedia must come first.
 */
package uk.co.quarator.echo.delegate.comscore;

import android.content.Context;

import com.comscore.PublisherConfiguration;

import app.core.analytics.AnalyticsEvent;
import app.core.analytics.AnalyticsSink;
import app.core.config.DeviceInfo;
import app.core.util.Logger;
import app.core.util.StringUtils;
import app.core.ProfileConfig;
import app.core.ContentQuery;
import app.core.Media;
import app.core.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uk.co.quarator.echo.enumerations.ApplicationType;
import uk.co.quarator.echo.enumerations.EchoCacheMode;
import uk.co.quarator.echo.enumerations.EchoEvent;
import uk.co.quarator.echo.enumerations.EchoProfileName;
import uk.co.quarator.echo.enumerations.MediaAvType;
import uk.co.quarator.echo.enumerations.MediaConsumptionMode;
import uk.co.quarator.echo.enumerations.MediaIdType;
import uk.co.quarator.echo.enumerations.MediaRetrievalType;
import uk.co.quarator.echo.enumerations.Orientation;
import uk.co.quarator.echo.enumerations.UserTokenState;

public class ComscoreAnalyticsDelegate implements AnalyticsSink {

    private ComscoreAnalytics analytics = null;
    private AnalyticsEvent positionProvider;
    private DeviceInfo deviceInfo = null;
    private EchoCacheMode cacheMode = null;
    /**
     * Set once by start(); together with enabled it gates reporting through isEnabled().
     */
    private Boolean started = false;
    private String playerName = null;
    private String mediaVersion = null;
    private Context context = null;
    private Media currentMedia = null;
    private Boolean ended = false;
    private PublisherConfiguration publisherConfig = null;
    /**
     * Starts true, so the constructor's enable() call returns at once and only disable() has any
     * effect there.
     */
    private Boolean enabled = true;
    private StreamingAnalyticsWrapper streamingAnalytics = null;
    /**
     * Content label maps for the current session, in order of first appearance; a map's list
     * position plus one is its ns_st_cn value. clearMedia empties it, so numbering restarts at 1
     * for each setMedia.
     */
    protected ArrayList<HashMap<String, String>> contentMaps = new ArrayList<HashMap<String, String>>();

    /**
     * Profile values are merged last, so any key they share with the three defaults replaces the
     * default.
     */
    public static HashMap<String, String> defaultConfig() {
        HashMap<String, String> config = new HashMap<String, String>();
        config.put("comscore.enabled", "true");
        config.put("comscore.url", "scorecardresearch.com");
        config.put("comscore.site", "examplesite");
        config.putAll(ProfileConfig.forProfile(EchoProfileName.PUBLIC_SERVICE));
        return config;
    }

    /**
     * Returns the id text, or the marker 'invalid-data' when the query is null or fails isValid(),
     * so label values built from it are never null.
     */
    private String idOrInvalid(ContentQuery mediaId) {
        if (mediaId == null || !mediaId.isValid()) {
            return "invalid-data";
        }
        return mediaId.getId();
    }

    /**
     * Picks one identifier in priority order. For live media it takes the version id if the media
     * is enriched, else the service id; then nonPipsId, version, clip, episode, series and service
     * id; null when none is valid. Every getter here must return a non-null query because
     * isValid() is called on each. Example: an on-demand item with valid version and clip ids
     * yields the version id.
     */
    private ContentQuery primaryMediaId(Media media) {
        MediaConsumptionMode consumptionModeLabel = media.getConsumptionMode();
        ContentQuery version = media.getVersionId();
        ContentQuery clip = media.getClipId();
        ContentQuery serviceId = media.getServiceId();
        ContentQuery episode = media.getEpisodeId();
        ContentQuery brand = media.getSeriesId();
        ContentQuery nonPipsId = media.getNonPipsId();

        if (consumptionModeLabel == MediaConsumptionMode.LIVE && media.isEnriched() && version.isValid()) {
            return version;
        }

        if (consumptionModeLabel == MediaConsumptionMode.LIVE && serviceId.isValid()) {
            return serviceId;
        }

        if (nonPipsId.isValid()) {
            return nonPipsId;
        }

        if (version.isValid()) {
            return version;
        }
        if (clip.isValid()) {
            return clip;
        }
        if (episode.isValid()) {
            return episode;
        }
        if (brand.isValid()) {
            return brand;
        }
        if (serviceId.isValid()) {
            return serviceId;
        }

        return null;
    }

    /**
     * No primary id gives true. Unverified media counts as unambiguous only when the primary id is
     * a service id or the media is enriched. Verified media is ambiguous when the primary id is a
     * service id and no version, episode or clip id is present, and otherwise only when the
     * primary type is VPID.
     */
    private boolean isAmbiguousMedia(Media media) {
        ContentQuery id = primaryMediaId(media);
        ContentQuery version = media.getVersionId();
        ContentQuery clip = media.getClipId();
        ContentQuery episode = media.getEpisodeId();

        if (id != null) {
            MediaIdType primaryType = id.getType();
            if (media.isUnverified()) {
                if (MediaIdType.SERVICE == primaryType) {
                    return false;
                }
                if (media.isEnriched()) {
                    return false;
                }
                return true;
            } else if (MediaIdType.SERVICE == primaryType && !(version.isPresent() || episode.isPresent() || clip.isPresent())) {
                return true;
            } else if (MediaIdType.VPID != primaryType) {
                return false;
            }
        }

        return true;
    }

    /**
     * Any URL without the marker substring counts as external, which makes the site label and
     * publisher id required. Expects 'comscore.url' to be present.
     */
    private static boolean isExternalEndpoint(HashMap<String, String> config) {

        return !config.get("comscore.url").contains("sa.analytics.example");
    }

    private String orientationName(Orientation orientation) {
        switch (orientation) {
            case LANDSCAPE:
                return "landscape";
            case PORTRAIT:
                return "portrait";
            default:
                return "unknown";
        }
    }

    private String trimmedEndpointUrl(HashMap<String, String> config) {
        String endpointUrl = config.get("comscore.url");
        return endpointUrl.trim();
    }

    /**
     * Re-sent before each event so that event carries the device's current orientation and
     * accessibility state as persistent labels.
     */
    private void addDeviceLabels() {
        HashMap<String, String> labels = new HashMap<>();
        labels.put("bbc_st_or", orientationName(deviceInfo.getOrientation()));
        labels.put("bbc_st_sr", String.valueOf(deviceInfo.isAccessibilityEnabled()));
        addLabels(labels);
    }

    /**
     * Returns false for a missing or blank URL, or for an external URL with a missing or blank
     * site. An enabled flag other than 'true' or 'false' is only logged and leaves the result
     * true.
     */
    public static boolean isValidConfig(HashMap<String, String> config) {
        boolean valid = true;
        String configEnabledValue = config.get("comscore.enabled");
        if (!"true".equals(configEnabledValue) && !"false".equals(configEnabledValue)) {
            Logger.logError(new RuntimeException("Invalid Comscore Config ComScore enabled flag must be 'true' or 'false'. Not valid: '" + configEnabledValue + "'"), true);
        }

        String url = config.get("comscore.url");
        if (url == null || url.trim().length() == 0) {
            valid = false;
            Logger.logError(new RuntimeException("Invalid ComScore Config: Invalid configuration for EchoConfigKeys.COMSCORE_URL: '" + url + "'"), true);
            return valid;
        }
        if (isExternalEndpoint(config)) {
            String site = config.get("comscore.site");
            if (site == null || site.trim().length() == 0) {
                valid = false;

                Logger.logError(new RuntimeException("Invalid ComScore Config: Invalid configuration for EchoConfigKeys.COMSCORE_SITE: '" + site + "'"), true);
                return valid;
            }
        }
        return valid;
    }

    /**
     * Writes echo_event into the caller's map in place, creating a map only when null, so the
     * custom label maps callers pass in are changed by each tracked event.
     */
    private HashMap<String, String> withEchoEvent(String echoEventName, HashMap<String, String> comscoreLabels) {
        if (comscoreLabels == null) {
            comscoreLabels = new HashMap<>();
        }
        comscoreLabels.put("echo_event", echoEventName);
        return comscoreLabels;
    }

    /**
     * Player labels hold only the primary id or 'invalid-data'; currentMedia must be set before
     * this runs.
     */
    private HashMap<String, String> buildPlayerLabels() {
        HashMap<String, String> playerLabels = new HashMap<String, String>();

        ContentQuery primaryMediaId = primaryMediaId(currentMedia);

        String playerLabelValue = this.idOrInvalid(primaryMediaId);
        playerLabels.put("ns_st_pl", playerLabelValue);

        return playerLabels;
    }

    /**
     * Reporting needs both enable() and start(); either one alone leaves every gated method a
     * no-op.
     */
    private Boolean isEnabled() {
        return enabled && started;

    }

    public ComscoreAnalyticsDelegate(String appName, ApplicationType atype, String name, Context context, DeviceInfo device, StreamingAnalyticsWrapper streamingAnalytics, ComscoreAnalytics cs, HashMap<String, String> comscoreConfig) {
        PublisherConfiguration.Builder builder = new PublisherConfiguration.Builder();
        this.analytics = cs;
        this.streamingAnalytics = streamingAnalytics;
        this.deviceInfo = device;

        // Wraps the configured host into the full endpoint with an 'sb.' prefix and '/p2' path and
        // writes it back, so the caller's map is changed and later reads of 'comscore.url' see the
        // full form.
        String endPointUrl = "https://sb." + comscoreConfig.get("comscore.url") + "/p2";

        comscoreConfig.put("comscore.url", endPointUrl);

        // The test override needs test.enabled to parse as true and a non-empty test.url. The real
        // endpoint is kept in the comscore_endpoint label before the URL is replaced, and offline
        // flushes are redirected as well.
        boolean isTestOverrideEnabled = Boolean.parseBoolean(comscoreConfig.get("test.enabled"));

        String testUrl = comscoreConfig.get("test.url");

        if (isTestOverrideEnabled && testUrl != null && !testUrl.equals("")) {
            this.analytics.setLabel("comscore_endpoint", comscoreConfig.get("comscore.url"));
            //override the comscore url to point to the test server
            comscoreConfig.put("comscore.url", testUrl + "/comscore");
            //also set the offline flush endpoint
            builder.offlineFlushEndpointUrl(testUrl + "/offline");
        }
        // Runs after the test override, so a test URL decides whether the site label and publisher
        // id are set.
        if (isExternalEndpoint(comscoreConfig)) {
            String comscoreSite = comscoreConfig.get("comscore.site").trim();
            this.analytics.setLabel("ns_site", comscoreSite);
            builder.publisherId(comscoreConfig.get("comscore.customer_id"));
        }
        builder.secureTransmission(true);

        builder.startLabels(Collections.singletonMap("name", name));
        builder.liveEndpointUrl(trimmedEndpointUrl(comscoreConfig));
        builder.publisherSecret(comscoreConfig.get("comscore.publisher_secret"));
        builder.applicationName(appName);
        builder.vce(false);

        this.analytics.setLabel("name", name);
        this.analytics.setLabel("app_name", appName);
        this.analytics.setLabel("app_type", atype.toString());
        this.analytics.setFlag(false);
        this.analytics.setLabel("ns_ap_i3", "");
        // The cacheMode field is still null here, so any non-null mode passes the early-return
        // check and is applied.
        this.setCacheMode(EchoCacheMode.fromString(comscoreConfig.get("cache_mode")));
        if (comscoreConfig.containsKey("trace")) {
            this.analytics.setLabel("trace", comscoreConfig.get("trace"));
        }
        this.analytics.setLabel("ml_name", comscoreConfig.get("ml_name"));
        this.analytics.setLabel("ml_version", comscoreConfig.get("ml_version"));
        this.analytics.setLabel("bbc_site", "invalid-data");

        // This local shadows the field; a missing 'enabled' key means enabled. disable() here runs
        // clearMedia, which is a no-op before start(), and then sends.
        Boolean enabled = true;
        if (comscoreConfig.get("enabled") != null) {
            enabled = Boolean.parseBoolean(comscoreConfig.get("enabled"));
        }

        //Store the details in order to start the comscore analytics library later.
        this.context = context;
        // Kept until start() hands it to the library together with the stored context.
        this.publisherConfig = builder.build();

        //The delegate is enabled or disabled based on the enabled property.
        if (enabled) {
            this.enable();
        } else {
            this.disable();
        }
    }

    @Override
    public void setUserSession(UserSession session) {
        // Signed-in users get identity '1'. The hashed id label is set only when the token isn't
        // expired and the hash is non-blank; otherwise it is set to null. Null or signed-out
        // sessions have both labels removed.
        if (session != null && session.isSignedIn()) {
            this.analytics.setLabel("bbc_identity", "1");

            if (UserTokenState.EXPIRED != session.getTokenState()) {
                String hid = session.getHashedId();
                String hidLabelValue = StringUtils.isBlank(hid) ? null : hid;
                this.analytics.setLabel("bbc_hid", hidLabelValue);
            } else {
                this.analytics.setLabel("bbc_hid", null);
            }
        } else {
            Set<String> userIdLabels = new HashSet<>();
            userIdLabels.add("bbc_identity");
            userIdLabels.add("bbc_hid");
            this.removeLabels(userIdLabels);
        }
    }

    @Override
    public void setMedia(Media media) {
        if (!isEnabled()) {
            return;
        }

        // Ends any playing item and empties contentMaps, so a newly set media always gets content
        // number 1.
        this.clearMedia();

        this.currentMedia = media;

        if (media != null) {
            HashMap<String, String> playerLabels = buildPlayerLabels();
            HashMap<String, String> contentLabels = buildContentLabels(media);
            // Creates a fresh streaming session per media; the asset must be set after this,
            // because getPlaybackSession wraps whichever session is current.
            this.streamingAnalytics.startSession(playerLabels);
            this.streamingAnalytics.getPlaybackSession().setAsset(contentLabels);
        }
    }

    @Override
    public void setMediaDuration(long milliseconds) {
        if (!isEnabled()) {
            return;
        }

        // The millisecond count is written as-is, not converted, onto the current session's asset.
        String seconds = Long.toString(milliseconds);
        this.streamingAnalytics.getPlaybackSession().getAsset().setLabel("ns_st_cl", seconds);
    }

    /**
     * Returns the 1-based position of the cached map whose ns_st_ci equals the id, or size + 1
     * when none does; if several match, the last one wins. Example: with cached ids A and B,
     * querying B gives 2 and querying C gives 3, which buildContentLabels reads as new content.
     */
    protected int findContentIndex(String primaryMediaId) {
        int contentIndex;

        int numContentMaps = contentMaps.size();

        contentIndex = numContentMaps + 1;

        for (int index = 0; index < numContentMaps; index++) {
            String cachedPrimaryId = contentMaps.get(index).get("ns_st_ci");
            if (cachedPrimaryId.equals(primaryMediaId)) {
                contentIndex = index + 1;
            }
        }

        return contentIndex;
    }


    @Override
    public void setPlayerName(String playerName) {
        // set on both the streaming analytics and the analytics
        this.streamingAnalytics.setLabel("ns_st_mp", playerName);
        this.analytics.setLabel("ns_st_mp", playerName);
        // Stored so enable() can re-apply it; this method ignores the enabled state.
        this.playerName = playerName;
    }

    @Override
    public void addLabels(HashMap<String, String> labels) {
        analytics.addLabels(labels);
    }

    @Override
    public void setProducer(int producer) {
        analytics.setLabel("bbc_producer", String.valueOf(producer));
    }

    /**
     * When the primary id was seen earlier in this session, returns the cached map, so its content
     * number and labels stay fixed. Otherwise it builds a new map and appends it, so its ns_st_cn
     * equals the new list size.
     */
    protected HashMap<String, String> buildContentLabels(Media media) {
        HashMap<String, String> contentLabels = null;

        ContentQuery primaryMediaId = primaryMediaId(media);

        String primaryIdString = this.idOrInvalid(primaryMediaId);

        int contentIndex = findContentIndex(primaryIdString);

        // if it is already in the list, take it from the list
        if (contentIndex <= contentMaps.size()) {
            contentLabels = contentMaps.get(contentIndex - 1);
        } else {

            contentLabels = new HashMap<String, String>();

            // With the 'unverified_' prefix the stored ns_st_ci differs from the bare id, so
            // findContentIndex does not match this map on a later lookup.
            if (media.isUnverified() && (media.getRawId() == null || media.getRawId().equals("")) && !media.isEnriched() &&
                    ((media.getRawName() != null && !media.getRawName().equals("")) || (media.getRawTitle() != null && !media.getRawTitle().equals("")))) {
                // unverified, non-enriched media without a raw id but with a name or title
                contentLabels.put("ns_st_ci", "unverified_" + primaryIdString);
            } else {
                contentLabels.put("ns_st_ci", primaryIdString);
            }

            if (isAmbiguousMedia(media)) {
                contentLabels.put("ambig_ci", "1");
            }

            // Each secondary id is added only when present and goes through idOrInvalid, so an id
            // that is present but invalid is written as 'invalid-data'.
            ContentQuery nonPipsMediaId = media.getNonPipsId();
            if (nonPipsMediaId.isPresent()) {
                contentLabels.put("non_pips_content_id", idOrInvalid(nonPipsMediaId));
            }

            ContentQuery versionId = media.getVersionId();
            if (versionId.isPresent()) {
                contentLabels.put("version_id", idOrInvalid(versionId));
            }
            ContentQuery serviceId = media.getServiceId();
            if (serviceId.isPresent()) {
                contentLabels.put("service_id", idOrInvalid(serviceId));
            }
            ContentQuery clipId = media.getClipId();
            if (clipId.isPresent()) {
                contentLabels.put("clip_id", idOrInvalid(clipId));
            }
            ContentQuery episodeId = media.getEpisodeId();
            if (episodeId.isPresent()) {
                contentLabels.put("episode_id", idOrInvalid(episodeId));
            }
            // ns_st_pn and ns_st_tp are fixed at 1, and the duration is the media's own value as
            // text.
            contentLabels.put("ns_st_cn", String.valueOf(contentIndex));
            contentLabels.put("ns_st_pn", "1");
            contentLabels.put("ns_st_tp", "1");
            String durationL = Long.toString(media.getDuration());
            contentLabels.put("ns_st_cl", durationL);
            MediaConsumptionMode consumptionMode = media.getConsumptionMode();
            // A null mode marks both the type and live/on-demand labels invalid. Live sets 'live'
            // and flags non-enriched streams with ns_st_li. Download and on-demand map video to
            // 'vod' and audio to 'aod'. Any other mode sets neither label.
            if (consumptionMode == null) {
                contentLabels.put("ns_st_ty", "invalid-data");
                contentLabels.put("bbc_st_lod", "invalid-data");
            } else if (consumptionMode == MediaConsumptionMode.LIVE) {
                contentLabels.put("ns_st_ty", "live");

                if (media.isEnriched()) {
                    contentLabels.put("ess_enriched", "true");
                } else {
                    contentLabels.put("ess_enriched", "false");
                    contentLabels.put("ns_st_li", "1");
                }
                contentLabels.put("bbc_st_lod", "live");
            } else if (consumptionMode == MediaConsumptionMode.DOWNLOAD || consumptionMode == MediaConsumptionMode.ON_DEMAND) {
                MediaAvType avType = media.getAvType();
                if (avType == null) {
                    contentLabels.put("ns_st_ty", "invalid-data");
                } else {
                    // AV types other than VIDEO and AUDIO leave ns_st_ty unset.
                    switch (avType) {
                        case VIDEO:
                            contentLabels.put("ns_st_ty", "vod");
                            break;
                        case AUDIO:
                            contentLabels.put("ns_st_ty", "aod");
                            break;
                    }
                }
                contentLabels.put("bbc_st_lod", "on-demand");
            }

            // The media-type and retrieval-type labels use the enum's toString(), or
            // 'invalid-data' when it is null.
            MediaAvType medType = media.getAvType();
            if (medType != null) {
                String value = medType.toString();
                contentLabels.put("bbc_st_med", value);
            } else {
                String value = "invalid-data";
                contentLabels.put("bbc_st_med", value);
            }
            MediaRetrievalType retType = media.getRetrievalType();
            if (retType != null) {
                String value = retType.toString();
                contentLabels.put("bbc_st_ret", value);
            } else {
                String value = "invalid-data";
                contentLabels.put("bbc_st_ret", value);
            }

            // Only the new-map path adds to the cache, so the list grows by one per distinct id.
            contentMaps.add(contentLabels);
        }
        return contentLabels;
    }

    public void setCacheMode(EchoCacheMode cacheMode) {
        // Repeating the current mode returns early. Only ALL and OFFLINE push caching settings to
        // the library; other modes are just recorded.
        if (cacheMode == this.cacheMode) return;
        switch (cacheMode) {
            case ALL:
                analytics.setCachingMode(20003);
                analytics.setCacheKey(20102);
                break;
            case OFFLINE:
                analytics.setCachingMode(20001);
                analytics.setCacheKey(20101);
                break;
        }
        this.cacheMode = cacheMode;
    }

    @Override
    public void trackAvUserAction(String action, String type, long position, final HashMap<String, String> customEventLabels) {
        if (!isEnabled()) {
            return;
        }

        addDeviceLabels();

        // The action is sent both as the streaming event name and as action_type.
        HashMap<String, String> comscoreLabels = withEchoEvent(EchoEvent.AVUSERACTION.toString(), customEventLabels);
        comscoreLabels.put("ns_st_ev", action);
        comscoreLabels.put("action_type", action);
        comscoreLabels.put("action_name", type);

        long positionSecs;
        // Unverified media that isn't enriched reports position 0; currentMedia must not be null
        // here.
        if (currentMedia.isUnverified() && !currentMedia.isEnriched()) {
            positionSecs = (long) 0L;
        } else {
            positionSecs = position;
        }

        this.streamingAnalytics.notifyCustomEvent(positionSecs, comscoreLabels);
    }

    @Override
    public void disable() {
        // Returns early if already disabled. Otherwise clearMedia and send run before the flag
        // drops, because clearMedia does nothing once isEnabled() is false.
        if (this.enabled != null && !this.enabled) {
            return;
        }
        this.clearMedia();
        this.analytics.send();
        this.enabled = false;
    }

    @Override
    public void enable() {
        // Does not start the library; start() is still needed before events are reported.
        if (this.enabled != null && this.enabled) {
            return;
        }
        this.enabled = true;

        // Re-apply the stored player name and media version.
        String restorePlayerName = this.playerName;

        if (restorePlayerName != null) {
            this.setPlayerName(restorePlayerName);
        }
        String restoreMediaVersion = this.mediaVersion;
        if (restoreMediaVersion != null) {
            this.setMediaVersion(restoreMediaVersion);
        }
    }

    @Override
    public void switchMedia(Media media, long switchPosition, long lastPosition) {
        if (!isEnabled()) {
            return;
        }

        // Ends the old item at lastPosition, then swaps the asset inside the existing playback
        // session rather than starting a new one. Player labels stay and contentMaps is not
        // cleared, so switching A to B and back to A gives content numbers 1, 2, 1. Positions here
        // are not zeroed for unverified media.
        HashMap<String, String> customOptions = new HashMap<>();
        customOptions.put("echo_event", EchoEvent.END.toString());
        this.streamingAnalytics.notifyEnd(lastPosition, customOptions);

        this.currentMedia = media;

        HashMap<String, String> contentLabels = this.buildContentLabels(media);
        this.streamingAnalytics.getPlaybackSession().setAsset(contentLabels);

        HashMap<String, String> customOptions2 = new HashMap<>();
        customOptions2.put("echo_event", EchoEvent.PLAY.toString());
        this.streamingAnalytics.notifyPlay(switchPosition, customOptions2);
    }

    @Override
    public void pause(long position, HashMap<String, String> customEventLabels) {
        if (!isEnabled()) {
            return;
        }

        addDeviceLabels();


        HashMap<String, String> comscoreLabels = withEchoEvent(EchoEvent.PAUSE.toString(), customEventLabels);

        // Unverified non-enriched media reports 0. Verified media with position 0 falls back to
        // the position provider when one is set. Unverified enriched media keeps the given
        // position.
        long pausePosition = position;
        if (currentMedia.isUnverified() && !currentMedia.isEnriched()) {
            pausePosition = 0;
        } else if (!currentMedia.isUnverified()) {
            pausePosition = position;
            if (pausePosition == 0 && positionProvider != null) {
                pausePosition = positionProvider.getPosition();
            }
        }

        this.streamingAnalytics.notifyPause(pausePosition, comscoreLabels);
        this.analytics.sendEvent();
    }

    @Override
    public void release() {
    }

    @Override
    public void resetSession() {
        // Prepares, flushes cached events and sends, in that order.
        this.ended = true;
        analytics.prepare();
        analytics.flushCache();
        analytics.send();
    }

    @Override
    public void setAlias(String alias) {
        // The same alias is written under both label keys.
        analytics.setLabel("ns_alias", alias);
        analytics.setLabel("c12", alias);
    }

    @Override
    public void setDestination(String destinationUrl) {
        analytics.setLabel("bbc_destination", destinationUrl);
    }

    @Override
    public boolean isSupported() {
        return true;

    }

    @Override
    public void start() {
        // A disabled delegate never starts the library here. started flips only once, so repeat
        // calls do not restart it; isEnabled() can only become true after this.
        if (!enabled) {
            return;
        }
        if (!started) {
            started = true;
            analytics.start(context, this.publisherConfig);
        }
    }


    @Override
    public void seek(long position, HashMap<String, String> customEventLabels) {
        if (!isEnabled()) {
            return;
        }

        addDeviceLabels();

        // A seek is reported to the streaming session as a pause tagged with ns_st_ui 'seek'; this
        // method tolerates a null currentMedia.
        HashMap<String, String> comscoreLabels = withEchoEvent(EchoEvent.SEEK.toString(), customEventLabels);
        comscoreLabels.put("ns_st_ui", "seek");
        long seekPositionSecs;
        if (currentMedia != null && currentMedia.isUnverified() && !currentMedia.isEnriched()) {
            seekPositionSecs = 0;
        } else {
            seekPositionSecs = position;
        }

        this.streamingAnalytics.notifyPause(seekPositionSecs, comscoreLabels);
        this.analytics.sendEvent();
    }

    @Override
    public void endAvMedia(long position, HashMap<String, String> customEventLabels) {
        if (!isEnabled()) {
            return;
        }

        addDeviceLabels();

        HashMap<String, String> comscoreLabels = withEchoEvent(EchoEvent.END.toString(), customEventLabels);

        long stopPosition = 0;
        if (currentMedia.isUnverified() && !currentMedia.isEnriched()) {
            stopPosition = 0;
        } else {
            stopPosition = position;
        }

        // ns_st_pe is sent with the end; the clearMedia call afterwards drops currentMedia and the
        // cached content labels.
        comscoreLabels.put("ns_st_pe", "1");
        this.streamingAnalytics.notifyEnd(stopPosition, comscoreLabels);

        this.clearMedia();
    }

    @Override
    public void trackView(String pageName, HashMap<String, String> customEventLabels) {
        if (!isEnabled()) {
            return;
        }

        addDeviceLabels();

        HashMap<String, String> comscoreLabels = withEchoEvent(EchoEvent.VIEW.toString(), customEventLabels);
        comscoreLabels.put("name", pageName);
        this.analytics.sendView(comscoreLabels);

        // After the view is sent, the page name stays as a persistent label on later events.
        HashMap<String, String> viewPageLabels = new HashMap<>();
        viewPageLabels.put("name", pageName);
        addLabels(viewPageLabels);
    }

    @Override
    public void addPageName(String pageName) {
        // Sets the persistent page label without sending a view.
        HashMap<String, String> labels = new HashMap();
        labels.put("name", pageName);
        addLabels(labels);
    }

    @Override
    public void trackUserAction(String action, String type, final HashMap<String, String> customEventLabels) {
        if (!isEnabled()) {
            return;
        }

        addDeviceLabels();

        // Goes to the main analytics object rather than the streaming session, so no current media
        // is needed.
        HashMap<String, String> comscoreLabels = withEchoEvent(EchoEvent.USERACTION.toString(), customEventLabels);
        comscoreLabels.put("action_type", action);
        comscoreLabels.put("action_name", type);
        analytics.sendUserAction(comscoreLabels);
    }

    @Override
    public void flush() {
        analytics.send();
    }

    @Override
    public void removeLabels(Set<String> keys) {
        // Each label is removed by setting its value to null.
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            analytics.setLabel(iterator.next(), null);
        }
    }

    @Override
    public void setPositionProvider(AnalyticsEvent event) {
        this.positionProvider = event;
    }

    @Override
    public void setMediaVersion(String mediaVersion) {
        // do not handle disabled
        this.streamingAnalytics.setLabel("ns_st_mv", mediaVersion);
        this.analytics.setLabel("ns_st_mv", mediaVersion);
        // Stored so enable() can re-apply it.
        this.mediaVersion = mediaVersion;
    }

    @Override
    public void play(long position, HashMap<String, String> customEventLabels) {
        if (!isEnabled()) {
            return;
        }

        addDeviceLabels();


        HashMap<String, String> comscoreLabels = withEchoEvent(EchoEvent.PLAY.toString(), customEventLabels);
        // Uses the same zeroing rule as the other playback events; the play also goes out through
        // sendPlay on the main analytics object.
        long playPosition = 0;
        if (currentMedia.isUnverified() && !currentMedia.isEnriched()) {
            playPosition = 0;
        } else {
            playPosition = position;
        }

        this.streamingAnalytics.notifyPlay(playPosition, comscoreLabels);
        this.analytics.sendPlay();
    }

    @Override
    public void bufferStart(long position, HashMap<String, String> customEventLabels) {
        if (!isEnabled()) {
            return;
        }
        long bufferingPositionSeconds;
        if (currentMedia.isUnverified() && !currentMedia.isEnriched()) {
            bufferingPositionSeconds = 0;
        } else {
            bufferingPositionSeconds = position;
        }

        // The caller's labels are passed through untouched: no echo_event or device labels are
        // added here.
        streamingAnalytics.notifyBufferStart(bufferingPositionSeconds, customEventLabels);
        analytics.sendEvent();
    }

    @Override
    public void clearMedia() {

        if (!isEnabled()) {
            return;
        }

        // Emptied even when no media is set.
        contentMaps.clear();

        if (this.currentMedia == null) {
            return;
        }

        // media still playing
        if (this.streamingAnalytics.getCurrentState() == 2) {

            // The item is ended at position 0 with fresh labels and the missing end call is
            // logged, before currentMedia is dropped.
            endAvMedia(0, null);

            Logger.logError(new RuntimeException("clearMedia: You should call avEndEvent before setting new media"), false);
        }

        currentMedia = null;

        this.analytics.sendEvent();
    }

}
