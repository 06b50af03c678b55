/*
 * Creates bill shock settings over the default shared preferences and exposes them only as a
 * Setting.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.Context
import android.preference.PreferenceManager

fun createBillShockSettings(context: Context): Setting {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    return BillShockSettings(sharedPreferences)
}
