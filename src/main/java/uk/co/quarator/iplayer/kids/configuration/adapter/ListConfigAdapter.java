/*
 * Exposes the channel id list and the default channel id from the current configuration. Both are
 * read anew on each call, so a later setConfig takes effect immediately.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import java.util.List;

import uk.co.quarator.iplayer.kids.configuration.ConfigLists;
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;

public class ListConfigAdapter implements ConfigLists, ConfigProvider {
    /**
     * This must be supplied through setConfig before either getter is used.
     */
    private Configuration configuration;

    @Override
    public List<String> getIds() {
        return configuration.getChannels().getIds();
    }

    @Override
    public String getDefaultId() {
        return configuration.getChannels().getDefaultId();
    }

    @Override
    public void setConfig(Configuration config) {
        this.configuration = config;
    }
}
