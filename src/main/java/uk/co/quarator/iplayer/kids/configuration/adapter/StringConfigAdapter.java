/*
 * Presents the downloads media selector URL as a named item's label.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import app.tracking.model.NamedItem;

public class StringConfigAdapter implements NamedItem, ConfigProvider {
    private Configuration configuration;

    @Override
    public String getLabel() {
        // The label is the URL string itself, read anew on each call, so setConfig must have run
        // first.
        return configuration.getDownloads().getMediaSelectorUrl();
    }

    @Override
    public void setConfig(Configuration config) {
        this.configuration = config;
    }
}
