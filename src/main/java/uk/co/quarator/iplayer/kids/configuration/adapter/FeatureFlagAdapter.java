/*
 * Reports the flag source as enabled exactly when the configuration's autoplay section is enabled.
 * setConfig must come first, otherwise isEnabled throws NullPointerException.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import app.tracking.model.FlagSource;

public class FeatureFlagAdapter implements FlagSource, ConfigProvider {
    private Configuration configuration;

    @Override
    public boolean isEnabled() {
        return configuration.getAutoPlay().isEnabled();
    }

    @Override
    public void setConfig(Configuration config) {
        configuration = config;
    }
}
