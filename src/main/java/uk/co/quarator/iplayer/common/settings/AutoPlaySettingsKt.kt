/*
 * Builds AutoPlaySettings that store their value in the default shared preferences looked up
 * through the application context.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.Context
import android.preference.PreferenceManager

fun createAutoPlaySettings(context: Context): AutoPlaySettings {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    return SharedPreferencesAutoPlaySettings(sharedPreferences)
}
