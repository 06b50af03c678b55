/*
 * ContentIdentifier that resolves its own string value through a MediaSelectorClient. resolve
 * builds a MediaIdentifier from toString, wraps the caller's callback in a MediaSelectorResolver,
 * and sends one request. When no client was supplied, one is built on first use from the stored
 * user agent and media set name, then wrapped in a HandlerMediaSelectorClient bound to a
 * main-looper Handler. The built client is kept in the selector field and reused by later resolve
 * calls.
 */
package uk.co.quarator.smpan.media.model;

import android.os.Handler;
import android.os.Looper;

import uk.co.quarator.httpclient.useragent.UserAgent;
import uk.co.quarator.mediaselector.HandlerMediaSelectorClient;
import uk.co.quarator.mediaselector.MediaIdentifier;
import uk.co.quarator.mediaselector.MediaSelectorClient;
import uk.co.quarator.mediaselector.MediaSelectorClientConfiguration;
import uk.co.quarator.mediaselector.MediaSet;
import uk.co.quarator.mediaselector.request.MediaSelectorRequestConfigurationBuilder;
import uk.co.quarator.mediaselector.request.MediaSelectorRequestParameters;
import uk.co.quarator.smpan.MediaSelectorConfig;
import uk.co.quarator.smpan.PlayerReadyRegistry;
import uk.co.quarator.smpan.SamlMediaSelectorUrl;
import uk.co.quarator.smpan.media.resolution.MediaResolutionCallback;
import uk.co.quarator.smpan.media.resolution.MediaSelectorResolver;

public final class MediaSelectorLoader extends ContentIdentifier {
    private String agentName;
    private UserAgent httpAgent;
    private String mediaSetName;
    private MediaSelectorClient selector;

    /**
     * The string value is agentName; httpAgent and mediaSetName receive fixed literal defaults.
     */
    public MediaSelectorLoader(String agentName, MediaSelectorClient selector) {
        super(agentName);
        this.selector = selector;
        this.agentName = agentName;
        httpAgent = new UserAgent("agentName", "versionNumber");
        mediaSetName = "mediaSet";
    }

    public MediaSelectorLoader(String agentName, UserAgent httpAgent, String mediaSetName) {
        // Passes a null client, so the first resolve call builds one from the values set below.
        this(agentName, null);
        this.agentName = agentName;
        this.httpAgent = httpAgent;
        this.mediaSetName = mediaSetName;
    }

    /**
     * Each call creates a new MediaSelectorConfig and SamlMediaSelectorUrl, which supply the base
     * URLs that SelectorRequest hands to the builder.
     */
    private static MediaSelectorClient createSelector(UserAgent httpAgent, String mediaSetName) {
        final MediaSelectorConfig config = new MediaSelectorConfig();
        final SamlMediaSelectorUrl secureUrl = new SamlMediaSelectorUrl();

        MediaSelectorClient selector =
                new MediaSelectorClient.Builder()
                    .withConfiguration(new SelectorRequest(config, secureUrl, httpAgent.toString(), mediaSetName))
                    .build();
        return new HandlerMediaSelectorClient(selector, new Handler(Looper.getMainLooper()));
    }

    /**
     * Registry given to MediaSelectorResolver that calls each callback at once with null instead
     * of waiting for a player.
     */
    final private PlayerReadyRegistry listener = new PlayerReadyRegistry() {
        @Override
        public void register(PlayerReadyCallback callback) {
            callback.onReady(null);
        }
    };

    @Override
    public void resolve(MediaResolutionCallback listener) {
        // The identifier is taken from this object's string form.
        MediaIdentifier selectorId = MediaIdentifier.fromString(this.toString());
        // this.listener is the registry field, while the bare listener is the caller's callback
        // parameter, which shadows the field.
        MediaSelectorResolver mediaSelectorListener = new MediaSelectorResolver(this, listener, this.listener);
        // Built only when no client exists, so construction happens at most once per loader.
        if (selector == null) {
            selector = createSelector(httpAgent, mediaSetName);
        }
        selector.request(new MediaSelectorRequestConfigurationBuilder(selectorId).build(), mediaSelectorListener);
    }

    @Override
    public boolean equals(Object o) {
        // Only when MediaValue's equality holds are the loader-specific fields compared; the
        // selector client itself is never compared.
        boolean result = super.equals(o);
        if (result) {
            MediaSelectorLoader other = (MediaSelectorLoader) o;
            // User agents compare by their toString output, so two separate UserAgent objects with
            // the same text count as equal.
            result = this.agentName.equals(other.agentName) &&
                    this.mediaSetName.equals(other.mediaSetName) &&
                    this.httpAgent.toString().equals(other.httpAgent.toString());
        }
        return result;
    }

    /**
     * Adapts the stored config, URL source, user agent text and media set name to the
     * configuration interface the client builder expects.
     */
    static class SelectorRequest implements MediaSelectorClientConfiguration {
        private String userAgentString;
        private MediaSelectorConfig config;
        private SamlMediaSelectorUrl secureUrl;
        private final String mediaSetName;

        public SelectorRequest(MediaSelectorConfig config, SamlMediaSelectorUrl secureUrl, String userAgentString, String mediaSetName) {
            this.config = config;
            this.secureUrl = secureUrl;
            this.userAgentString = userAgentString;
            this.mediaSetName = mediaSetName;
        }

        @Override
        public MediaSet getMediaSet() {
            // Parsed from the stored name on every call.
            return MediaSet.fromString(mediaSetName);
        }

        @Override
        public String getUserAgent() {
            return userAgentString;
        }

        @Override
        public String getBaseUrl() {
            return config.getBaseUrl();
        }

        @Override
        public String getSecureBaseUrl() {
            return secureUrl.getSecureBaseUrl();
        }

        @Override
        public MediaSelectorRequestParameters getDefaultParameters() {
            // Returns a new, empty parameters object on each call.
            return new MediaSelectorRequestParameters();
        }

        @Override
        public String getClientName() {
            return "smp";
        }
    }
}
