/*
 * Answers host queries for the app. Three answers come from string resources and two from an
 * AppConfigHostResolver created with the provider.
 */
package uk.co.quarator.iplayer.kids.configuration.endpoints;

import android.content.Context;

import uk.co.quarator.iplayer.common.config.AppConfigHostResolver;
import uk.co.quarator.iplayer.common.config.HostEnvironment;
import uk.co.quarator.iplayer.common.config.HostProvider;
import uk.co.quarator.iplayer.kids.R;

public class EndpointsConfigProvider implements HostProvider {
    private final Context context;
    private final AppConfigHostResolver hostConfig;

    public EndpointsConfigProvider(Context context) {
        this.context = context;
        this.hostConfig = new AppConfigHostResolver();
    }

    @Override
    public String getApiHost() {
        // Returns the endpoints_url string resource as is.
        return context.getString(R.string.endpoints_url);
    }

    @Override
    public String getCdnHost() {
        // Returns the policy_url string resource, not a resolved host.
        return context.getString(R.string.policy_url);
    }

    @Override
    public String getPlaceholder() {
        // Fixed to HostEnvironment.LIVE; getHostFor resolves whichever environment is passed in.
        return hostConfig.resolveHost(HostEnvironment.LIVE);
    }

    @Override
    public String getFallbackHost() {
        // Returns the config_url string resource.
        return context.getString(R.string.config_url);
    }

    @Override
    public String getHostFor(HostEnvironment hostEnvironment) {
        return hostConfig.resolveHost(hostEnvironment);
    }
}
