/*
 * Serves id, name, description and type from the getExternalUrl section of the configuration as a
 * detailed item. Each getter reads the stored configuration on every call, so values follow the
 * latest setConfig. Before the first setConfig call, the getters throw NullPointerException.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import app.tracking.model.DetailedItem;

public class PlayerUrlAdapter implements DetailedItem, ConfigProvider {
    private Configuration configuration;

    @Override
    public String getId() {
        return configuration.getExternalUrl().getId();
    }

    @Override
    public String getName() {
        return configuration.getExternalUrl().getName();
    }

    @Override
    public String getDescription() {
        return configuration.getExternalUrl().getDescription();
    }

    @Override
    public String getType() {
        return configuration.getExternalUrl().getType();
    }

    @Override
    public void setConfig(Configuration config) {
        this.configuration = config;
    }
}
