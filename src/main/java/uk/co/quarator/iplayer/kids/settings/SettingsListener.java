/*
 * Notification contract fired when settings have changed.
 */
package uk.co.quarator.iplayer.kids.settings;

public interface SettingsListener {
    void onSettingsChanged();
}
