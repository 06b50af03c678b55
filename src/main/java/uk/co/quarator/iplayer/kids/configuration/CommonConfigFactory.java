/*
 * Supplies the HostProvider for shared configuration by building a new EndpointsConfigProvider
 * from the given Context on each call.
 */
package uk.co.quarator.iplayer.kids.configuration;

import android.content.Context;

import app.downloads.events.FeatureFlags;

import uk.co.quarator.iplayer.common.config.HostProvider;
import uk.co.quarator.iplayer.kids.configuration.endpoints.EndpointsConfigProvider;

public class CommonConfigFactory {

    public HostProvider createCommonConfig(Context context, FeatureFlags featureFlags) {
        return new EndpointsConfigProvider(context);
    }
}
