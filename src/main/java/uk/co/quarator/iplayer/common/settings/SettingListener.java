package uk.co.quarator.iplayer.common.settings;

/**
 * Callback that receives a setting's new enabled state when it changes.
 */
public interface SettingListener {
    void onChanged(boolean enabled);
}
