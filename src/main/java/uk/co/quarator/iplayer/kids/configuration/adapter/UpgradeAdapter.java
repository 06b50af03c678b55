/*
 * Exposes the upgrade section of the configuration as item details: id, name, subtitle, image URL
 * and description. Each value is read straight from the stored configuration on every call.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import app.tracking.model.ItemDetails;

public class UpgradeAdapter implements ItemDetails, ConfigProvider {
    /**
     * This is replaced on each setConfig. Getters called before the first setConfig throw
     * NullPointerException.
     */
    private Configuration configuration;

    @Override
    public String getId() {
        return configuration.getUpgrade().getId();
    }

    @Override
    public String getName() {
        return configuration.getUpgrade().getName();
    }

    @Override
    public String getSubtitle() {
        return configuration.getUpgrade().getSubtitle();
    }

    @Override
    public String getImageUrl() {
        return configuration.getUpgrade().getImageUrl();
    }

    @Override
    public String getDescription() {
        return configuration.getUpgrade().getDescription();
    }

    @Override
    public void setConfig(Configuration config) {
        this.configuration = config;
    }
}
