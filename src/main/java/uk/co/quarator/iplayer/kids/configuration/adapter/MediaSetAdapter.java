/*
 * Exposes the id and name of the configuration's media set as an identified item. Both getters
 * read the stored configuration, so setConfig must be called before either one.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import app.tracking.model.IdentifiedItem;

public class MediaSetAdapter implements IdentifiedItem, ConfigProvider {
    private Configuration configuration;

    @Override
    public String getId() {
        return configuration.getMediaSet().getId();
    }

    @Override
    public String getName() {
        return configuration.getMediaSet().getName();
    }

    @Override
    public void setConfig(Configuration config) {
        this.configuration = config;
    }
}
