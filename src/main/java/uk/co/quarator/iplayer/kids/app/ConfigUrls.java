/*
 * Builds the app's config, endpoints and policy URLs from hosts supplied by a common config, which
 * is created once at construction. Each getter takes a host value, substitutes the app version for
 * the version placeholder, and then lets HostOverrideReplacer rewrite hosts according to the
 * environment flags.
 */
package uk.co.quarator.iplayer.kids.app;

import android.content.Context;

import app.downloads.events.FeatureFlags;
import uk.co.quarator.iplayer.common.config.HostOverrideReplacer;
import uk.co.quarator.iplayer.common.config.HostProvider;
import uk.co.quarator.iplayer.common.util.Marker;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.CommonConfigFactory;

public class ConfigUrls implements Marker {
    private final Context context;
    private final FeatureFlags environment;
    private final HostProvider config;
    private AppVersion appVersion;

    public ConfigUrls(Context context, FeatureFlags environment, AppVersion appVersion) {
        this.context = context;
        this.environment = environment;
        this.appVersion = appVersion;
        this.config = new CommonConfigFactory().createCommonConfig(context, environment);
    }

    /**
     * String.replace swaps every occurrence of the placeholder, so a URL naming it twice gets the
     * version in both places; a URL without it comes back unchanged.
     */
    private String replaceAppVersion(String url) {
        return url.replace("{app_version}", appVersion.getVersion());
    }

    private String resolveEnvironment(String url) {
        return new HostOverrideReplacer(config, environment).replaceHosts(url, R.string.flag_config_env);
    }

    public String getConfigUrl() {
        // The version is substituted before host resolution, so the override step sees the
        // finished URL.
        return resolveEnvironment(replaceAppVersion(config.getFallbackHost()));
    }

    public String getEndpointsUrl() {
        return resolveEnvironment(replaceAppVersion(config.getApiHost()));
    }

    public String getPolicyUrl() {
        return resolveEnvironment(replaceAppVersion(config.getCdnHost()));
    }
}
