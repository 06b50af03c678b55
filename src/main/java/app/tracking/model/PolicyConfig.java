package app.tracking.model;

import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy;

/**
 * The policy rules: kill switch, update policy and its messages, unsupported OS versions, the
 * downloads deny list and the streaming switches.
 */
public interface PolicyConfig {
    boolean isKillSwitchEnabled();

    boolean isOsSupported();

    boolean isDownloadsEnabled();

    boolean isMobileStreamingEnabled();

    boolean isVodStreamingEnabled();

    boolean isDeviceAllowed();

    UpdatePolicy getUpdatePolicy();

    String getOsUnsupportedMessageText();

    String getOsUnsupportedActionLabel();

    String getOsUnsupportedUrl();

    String getUpdateMessage();

    String getKillSwitchDialogText();

    String getMandatoryUpdateMessage();
}
