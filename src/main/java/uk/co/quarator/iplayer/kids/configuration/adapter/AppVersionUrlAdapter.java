/*
 * Builds a title from the branding URL in the configuration by filling in the running app's
 * version.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.app.AppVersion;
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import app.tracking.model.TitledItem;

public class AppVersionUrlAdapter implements TitledItem, ConfigProvider {
    /**
     * This is set by setConfig and must be set before getTitle is called.
     */
    private Configuration configuration;
    private final AppVersion appInfo;

    public AppVersionUrlAdapter(AppVersion appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public String getTitle() {
        String versionUrl = configuration.getBranding().getUrl();
        // Every literal {app_version} token is replaced. For example, "x/{app_version}/a" with
        // version 5.2 gives "x/5.2/a". A URL without the token comes back unchanged.
        return versionUrl.replace("{app_version}", appInfo.getVersion());
    }

    @Override
    public void setConfig(Configuration config) {
        configuration = config;
    }
}
