/*
 * Exposes the getBillShock section of the current configuration as item info. Each getter rereads
 * the stored configuration, so its results follow the most recent setConfig call.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import app.tracking.model.ItemInfo;

public class ApiUrlAdapter implements ItemInfo, ConfigProvider {
    /**
     * This is null until setConfig runs, so any getter called before that throws
     * NullPointerException.
     */
    private Configuration configuration;

    @Override
    public String getId() {
        return configuration.getBillShock().getId();
    }

    @Override
    public String getName() {
        return configuration.getBillShock().getName();
    }

    @Override
    public String getDescription() {
        return configuration.getBillShock().getDescription();
    }

    @Override
    public String getType() {
        return configuration.getBillShock().getType();
    }

    @Override
    public void setConfig(Configuration config) {
        this.configuration = config;
    }
}
