/*
 * Answers device and policy questions by combining the configuration's policy section with the
 * running device's OS release, model and API level. Three OS methods scan the unsupported-OS
 * entries in order, stop at the first entry with a version prefix that matches the release string,
 * and each returns a different field of that entry. The force_downloads_on feature flag forces
 * both the downloads check and the device check to true. setConfig must be called before any
 * query, and each query rereads the stored configuration.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import android.os.Build;

import java.util.Map;

import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.configuration.model.UnsupportedOsConfig;
import app.downloads.events.FeatureFlags;
import app.tracking.model.PolicyConfig;

public class DevicePolicyAdapter implements PolicyConfig, ConfigProvider {
    private Configuration configuration;
    private final FeatureFlags featureFlags;

    public DevicePolicyAdapter(FeatureFlags featureFlags) {
        this.featureFlags = featureFlags;
    }

    @Override
    public boolean isKillSwitchEnabled() {
        return configuration.getPolicy().isRestricted();
    }

    @Override
    public boolean isOsSupported() {
        // Matching is by prefix. For example, prefix "5" matches releases "5.0" and "5.1.1". The
        // method returns false on the first match, and returns true when nothing matches or the
        // list is empty.
        final String version = Build.VERSION.RELEASE;
        for (UnsupportedOsConfig os : configuration.getPolicy().getUnsupportedOsVersions()) {
            for (String unsupportedVersion : os.getVersionPrefixes()) {
                if (version.startsWith(unsupportedVersion)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isDownloadsEnabled() {
        // The feature flag takes priority over the configuration. When the flag is on, the policy
        // value is never read.
        if (featureFlags.isSupported(R.string.force_downloads_on)) {
            return true;
        }
        return configuration.getPolicy().isDownloadsEnabled();
    }

    @Override
    public boolean isMobileStreamingEnabled() {
        return  configuration.getPolicy().isAutoPlayAllowed();
    }

    @Override
    public String getOsUnsupportedMessageText() {
        final String version = Build.VERSION.RELEASE;
        // Returns the matching entry's label, or an empty string when no prefix matches.
        for (UnsupportedOsConfig os : configuration.getPolicy().getUnsupportedOsVersions()) {
            for (String unsupportedVersion : os.getVersionPrefixes()) {
                if (version.startsWith(unsupportedVersion)) {
                    return os.getLabel();
                }
            }
        }
        return "";
    }

    @Override
    public boolean isVodStreamingEnabled() {
        return configuration.getPolicy().isPlaybackAllowed();
    }

    @Override
    public UpdatePolicy getUpdatePolicy() {
        return configuration.getPolicy().getUpdatePolicy();
    }

    @Override
    public String getOsUnsupportedActionLabel() {
        final String version = Build.VERSION.RELEASE;
        // Returns the matching entry's getOsVersion value, or an empty string when no prefix
        // matches.
        for (UnsupportedOsConfig os : configuration.getPolicy().getUnsupportedOsVersions()) {
            for (String unsupportedVersion : os.getVersionPrefixes()) {
                if (version.startsWith(unsupportedVersion)) {
                    return os.getOsVersion();
                }
            }
        }
        return "";
    }

    @Override
    public String getOsUnsupportedUrl() {
        final String version = Build.VERSION.RELEASE;
        // Returns the matching entry's getOsName value, or an empty string when no prefix matches.
        for (UnsupportedOsConfig os : configuration.getPolicy().getUnsupportedOsVersions()) {
            for (String unsupportedVersion : os.getVersionPrefixes()) {
                if (version.startsWith(unsupportedVersion)) {
                    return os.getOsName();
                }
            }
        }
        return "";
    }

    @Override
    public boolean isDeviceAllowed() {
        // This is the same flag as in isDownloadsEnabled, so forcing downloads on also skips every
        // device restriction below.
        if (featureFlags.isSupported(R.string.force_downloads_on)) {
            return true;
        }
        final String model = Build.MODEL;
        final int version = Build.VERSION.SDK_INT;
        // Model names match ignoring case, so "pixel 3" in the list blocks a device whose model is
        // "Pixel 3".
        for (String device : configuration.getPolicy().getDeviceRestrictions().getModels()) {
            if (device.equalsIgnoreCase(model)) {
                return false;
            }
        }
        // Any listed API level blocks the device whatever its model.
        for (Integer level : configuration.getPolicy().getDeviceRestrictions().getApiLevels()) {
            if (version == level)
                return false;
        }
        // A device is blocked only when both its API level and its exact, case-sensitive model
        // name match a single entry. For example, {"X1": 23} blocks X1 on API 23 but not on API
        // 24.
        for (Map.Entry<String, Integer> device : configuration.getPolicy().getDeviceRestrictions().getModelApiLevels().entrySet()) {
            if (version == device.getValue()) {
                if(model.equals(device.getKey())) {
                    return false;
                }
            }
        }
        // The device is allowed only after it has passed all three restriction lists.
        return true;
    }

    @Override
    public String getUpdateMessage() {
        return configuration.getPolicy().getPolicyUrl();
    }

    @Override
    public String getKillSwitchDialogText() {
        return configuration.getPolicy().getPolicyText();
    }

    @Override
    public String getMandatoryUpdateMessage() {
        return configuration.getPolicy().getPolicyMessage();
    }

    @Override
    public void setConfig(Configuration config) {
        this.configuration = config;
    }
}
