/*
 * Stores the autoplay choice as a boolean in shared preferences, under the name of
 * AutoPlaySettings.Key. setAutoPlay writes through the delegated property, and BooleanPreference
 * saves the value with apply.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.SharedPreferences

class SharedPreferencesAutoPlaySettings(defaultSharedPreferences: SharedPreferences) : AutoPlaySettings {
    /**
     * Reads true until setAutoPlay stores a value under AutoPlaySettings.Key.
     */
    private var isAutoPlayEnabled: Boolean by BooleanPreference(defaultSharedPreferences, AutoPlaySettings.Key.name, true)

    override fun setAutoPlay(enabled: Boolean) {
        isAutoPlayEnabled = enabled
    }
}
