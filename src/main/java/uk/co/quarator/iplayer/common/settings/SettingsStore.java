package uk.co.quarator.iplayer.common.settings;

/**
 * Contract for a boolean setting that can be read, written and observed through listeners.
 */
public interface SettingsStore {
    void addListener(SettingListener listener);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
