/*
 * Carries config values passed in through the constructor. Most getters return a field under a
 * different name, so the constructor's argument order decides what each getter reports.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

import java.util.List;

import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy;

public class KidsConfig2 {
    private List<UnsupportedOsConfig> items;
    private LayoutConfig layout;
    private final Boolean cacheEnabled;
    private final Boolean analyticsEnabled;
    private final Boolean telemetryEnabled;
    private final Boolean debugEnabled;
    private final UpdatePolicy updatePolicy;
    private final String hostUrl;
    private final String configUrl;
    private final String policyUrl;

    /**
     * For example, passing cacheEnabled true makes isDownloadsEnabled return true; Boolean
     * arguments may be null and are returned as is.
     */
    public KidsConfig2(List<UnsupportedOsConfig> items, LayoutConfig layout, Boolean cacheEnabled, Boolean analyticsEnabled, Boolean telemetryEnabled, Boolean debugEnabled, UpdatePolicy updatePolicy, String hostUrl, String configUrl, String policyUrl) {
        this.items = items;
        this.layout = layout;
        this.cacheEnabled = cacheEnabled;
        this.analyticsEnabled = analyticsEnabled;
        this.telemetryEnabled = telemetryEnabled;
        this.debugEnabled = debugEnabled;
        this.updatePolicy = updatePolicy;
        this.hostUrl = hostUrl;
        this.configUrl = configUrl;
        this.policyUrl = policyUrl;
    }

    /**
     * Returns the cacheEnabled argument.
     */
    public Boolean isDownloadsEnabled() {
        return cacheEnabled;
    }

    /**
     * Returns the layout argument.
     */
    public LayoutConfig getDeviceRestrictions() {
        return layout;
    }

    /**
     * Returns the telemetryEnabled argument.
     */
    public Boolean isAutoPlayAllowed() {
        return telemetryEnabled;
    }

    /**
     * Returns the analyticsEnabled argument.
     */
    public Boolean isRestricted() {
        return analyticsEnabled;
    }

    /**
     * Returns the hostUrl argument.
     */
    public String getPolicyText() {
        return hostUrl;
    }

    /**
     * Returns the configUrl argument.
     */
    public String getPolicyMessage() {
        return configUrl;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    /**
     * Returns the items list as passed in.
     */
    public List<UnsupportedOsConfig> getUnsupportedOsVersions() {
        return items;
    }

    public UpdatePolicy getUpdatePolicy() {
        return updatePolicy;
    }

    /**
     * Returns the debugEnabled argument.
     */
    public Boolean isPlaybackAllowed() {
        return debugEnabled;
    }
}
