/*
 * Creates the DownloadPreferences implementation backed by the default shared preferences, which
 * are looked up through the application context.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.Context
import android.preference.PreferenceManager
import uk.co.quarator.iplayer.downloads.DownloadPreferences

fun createDownloadsSettings(context: Context): DownloadPreferences {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    return SharedPreferencesDownloadsSettings(sharedPreferences)
}
