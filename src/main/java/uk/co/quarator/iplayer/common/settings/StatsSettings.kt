/*
 * Keeps the statistics sharing switch in shared preferences and notifies listeners when it
 * changes. The constructor registers an inner change listener on the preferences. When the sharing
 * key changes, through setEnabled or any other writer of the same preferences, each added
 * SettingListener receives the new value in the order it was added.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.SharedPreferences

class StatsSettings(preferences: SharedPreferences) : SettingsStore {
    private var echoStatsDeviceId by StringPreference(preferences, ECHO_DEVICE_ID, "")
    private var barbDeviceId by StringPreference(preferences, BARB_DEVICE_ID, "")
    private var statisticsSharingEnabled by BooleanPreference(preferences, privacy_share_stats_checkbox, true)

    /**
     * Held in a field because SharedPreferences keeps change listeners only weakly, so an
     * unreferenced listener could be collected and stop firing.
     */
    private val changeListener = PreferenceChangeListener()
    /**
     * Nothing removes entries, and a listener added twice is called twice.
     */
    private val sharingSettingsListeners: MutableList<SettingListener> = ArrayList()

    init {
        preferences.registerOnSharedPreferenceChangeListener(changeListener)
    }

    override fun addListener(sharingSettingChangeListener: SettingListener) {
        sharingSettingsListeners.add(sharingSettingChangeListener)
    }

    override fun isEnabled(): Boolean = statisticsSharingEnabled

    override fun setEnabled(enabled: Boolean) {
        this.statisticsSharingEnabled = enabled
    }

    inner class PreferenceChangeListener : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, s: String?) {
            if (s == privacy_share_stats_checkbox) {
                for (listener in sharingSettingsListeners) {
                    // The default true matches the delegate's default, so a removed key reports
                    // sharing as on.
                    listener.onChanged(sharedPreferences.getBoolean(s, true))
                }
            }
        }
    }

    companion object {
        private const val ECHO_DEVICE_ID = "ECHO_STATS_DEVICE_ID"
        private const val privacy_share_stats_checkbox = "privacy_share_stats_checkbox"
        private const val BARB_DEVICE_ID = "BARB_DEVICE_ID"
    }
}
