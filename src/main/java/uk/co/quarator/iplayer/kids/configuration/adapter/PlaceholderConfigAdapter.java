/*
 * Implements the MarkerOne interface and keeps the latest configuration passed to setConfig,
 * replacing any earlier one.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import app.tracking.model.MarkerOne;

public class PlaceholderConfigAdapter implements MarkerOne, ConfigProvider {


    private Configuration configuration;

    @Override
    public void setConfig(Configuration config) {
        this.configuration = config;
    }
}
