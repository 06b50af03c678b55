/*
 * Answers download preference queries from three boolean shared preferences keys, read and written
 * through BooleanPreference delegates. Every getter reads its value fresh from preferences on each
 * call.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.SharedPreferences
import uk.co.quarator.iplayer.downloads.DownloadPreferences

class SharedPreferencesDownloadsSettings(private val preferences: SharedPreferences) : DownloadPreferences {

    private var cellularDownloadsEnabled by BooleanPreference(preferences, "flag-cellular-download", false)
    private var isHighQualityDownloadEnabled by BooleanPreference(preferences, "downloads_high_quality", true)
    private var programmeDownloadsEnabled by BooleanPreference(preferences, "programme_downloads_enabled", true)

    /**
     * Stays null until it is assigned; the safe call then skips notification.
     */
    private var downloadsCallback: DownloadPreferences.PreferenceListener? = null

    /**
     * Only the programme_downloads_enabled key reaches the callback. Any other key matches no
     * branch and is ignored.
     */
    private val sharedPrefsListener = { _: SharedPreferences, key: String ->
        when(key) {
            "programme_downloads_enabled" -> downloadsCallback?.onPreferencesChanged()
        }
    }
    override fun isCellularAllowed(): Boolean = isHighQualityDownloadEnabled

    override fun isAutoDownloadEnabled(): Boolean = programmeDownloadsEnabled

    override fun isBackgroundAllowed(): Boolean = cellularDownloadsEnabled

    /**
     * The value is saved asynchronously through apply in BooleanPreference.
     */
    override fun setCellularAllowed(value: Boolean) {
        isHighQualityDownloadEnabled = value
    }

}
