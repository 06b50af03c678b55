/*
 * Swaps the host placeholder in a URL for the host of the environment picked in the feature flags.
 * The flag label at the given index is parsed by HostEnvironmentParser and turned into a host by
 * the HostProvider. The URL comes back unchanged when the flags are unavailable or no label
 * exists.
 */
package uk.co.quarator.iplayer.common.config;

import app.downloads.events.FeatureFlags;

public class HostOverrideReplacer {

    private final HostProvider hostProvider;
    private final FeatureFlags settings;

    public HostOverrideReplacer(HostProvider hostProvider, FeatureFlags settings) {
        this.hostProvider = hostProvider;
        this.settings = settings;
    }

    public String replaceHosts(String url, int indexOfEnvironment) {
        if (settings.isAvailable()) {
            String labelOfEnvironment = settings.getLabel(indexOfEnvironment);
            if (labelOfEnvironment != null){
                HostEnvironment hostEnvironment = HostEnvironmentParser.parse(labelOfEnvironment);
                // Every occurrence of the placeholder is replaced. An unrecognised label parses to
                // LIVE, so the live host is put in.
                url = url.replace(hostProvider.getPlaceholder(), hostProvider.getHostFor(hostEnvironment));
            }
        }
        return url;
    }
}
