/*
 * Creates the statistics sharing SettingsStore over the default shared preferences of the
 * application context.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.Context
import android.preference.PreferenceManager

fun createStatsSettings(context: Context): SettingsStore {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    return StatsSettings(sharedPreferences)
}
