package uk.co.quarator.iplayer.common.settings

import android.content.SharedPreferences

class SharedPreferencesAutoPlaySettings(defaultSharedPreferences: SharedPreferences) : AutoPlaySettings {
    /**
     * Reads true until setAutoPlay stores a value under AutoPlaySettings.key.
     */
    private var isAutoPlayEnabled: Boolean by BooleanPreference(defaultSharedPreferences, AutoPlaySettings.key, true)

    override fun setAutoPlay(enabled: Boolean) {
        isAutoPlayEnabled = enabled
    }
}
