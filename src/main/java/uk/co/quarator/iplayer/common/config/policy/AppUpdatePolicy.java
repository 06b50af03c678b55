/*
 * Checks the policy config in a fixed priority order: kill switch, unsupported OS, mandatory
 * update, then optional update. It reports the first case that applies to the listener. invoke
 * returns true only when none of them apply. The three blocking cases pause all downloads before
 * returning false. Otherwise downloads are resumed or paused to match the repository's enabled
 * setting, and this happens before the optional-update check.
 */
package uk.co.quarator.iplayer.common.config.policy;

import app.tracking.model.PolicyConfig;

import uk.co.quarator.iplayer.common.config.policy2.PolicyCheck;
import uk.co.quarator.iplayer.common.config.policy2.UpdatePolicyListener;
import uk.co.quarator.iplayer.common.util.AppLogger;
import uk.co.quarator.iplayer.downloads.DownloadRepository;

public class AppUpdatePolicy implements PolicyCheck {
    private static String TAG = "a";

    private PolicyConfig config;
    private DownloadRepository downloads;
    private UpdatePolicyListener listener;

    public AppUpdatePolicy(UpdatePolicyListener listener, PolicyConfig config, DownloadRepository downloads) {
        this.listener = listener;
        this.config = config;
        this.downloads = downloads;
    }

    /**
     * Resumes all downloads when the repository reports them enabled, and pauses them otherwise. A
     * null repository turns both branches into no-ops.
     */
    private void checkDownloadPolicy2() {
        if (downloads != null && downloads.isEnabled()) {
            onDownloadsEnabled();
        } else {
            AppLogger.debug(TAG, "checkDownloadPolicy(): disabled");
            onDownloadsDisabled();
        }
    }

    private void onDownloadsDisabled() {
        if (downloads != null) {
            this.downloads.pauseAll();
        }
    }

    private void onDownloadsEnabled() {
        if (downloads != null) {
            downloads.resumeAll();
        }
    }

    private boolean isMandatoryUpdate() {
        return this.config.getUpdatePolicy() == UpdatePolicy.UPDATE_MANDATORY;
    }

    private boolean isOsUnsupported() {
        return !this.config.isOsSupported();
    }

    private boolean isOptionalUpdate() {
        return this.config.getUpdatePolicy() == UpdatePolicy.UPDATE_OPTIONAL;
    }

    private void notifyKillSwitch() {
        this.listener.onKillSwitch();
    }

    private void notifyMandatoryUpdate() {
        this.listener.onMandatoryUpdate();
    }

    private void notifyOptionalUpdate() {
        this.listener.onOptionalUpdate();
    }

    private void notifyOsUnsupported() {
        this.listener.onUnsupportedOs();
    }

    @Override
    public boolean invoke() {
        // Checked first, so when the kill switch is on the listener gets only onKillSwitch,
        // whatever the other settings say.
        if (config.isKillSwitchEnabled()) {
            AppLogger.debug(TAG, "Kill switch enabled");
            notifyKillSwitch();
            onDownloadsDisabled();
            return false;
        }

        if (isOsUnsupported()) {
            AppLogger.debug(TAG, "OS unsupported enabled");
            notifyOsUnsupported();
            onDownloadsDisabled();
            return false;
        }

        if (isMandatoryUpdate()) {
            AppLogger.debug(TAG, "Mandatory upgrade enabled");
            notifyMandatoryUpdate();
            onDownloadsDisabled();
            return false;
        }

        // Runs only once no blocking case applies, so downloads keep following the repository
        // setting even if an optional update is then reported.
        checkDownloadPolicy2();

        // An optional update still makes invoke return false, but downloads stay as set above
        // rather than being paused.
        if (isOptionalUpdate()) {
            AppLogger.debug(TAG, "Optional upgrade enabled");
            notifyOptionalUpdate();
            return false;
        }


        return true;
    }
}
