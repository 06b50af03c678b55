package uk.co.quarator.smpan.preferences

import android.content.Context

/**
 * Keeps the subtitles choice in the player's shared preferences, so it outlives the player.
 */
class SharedPreferencesSubtitlesSettings(context: Context) : SubtitlesSettingsRepository {
    private val preferences = context.getSharedPreferences("smp_subtitles", Context.MODE_PRIVATE)

    override val isUserRequestingSubtitles: Boolean
        get() = preferences.getBoolean(KEY, false)

    override fun setUserIsRequestingSubtitles(requesting: Boolean) {
        preferences.edit().putBoolean(KEY, requesting).apply()
    }

    private companion object {
        const val KEY = "subtitles_on"
    }
}
