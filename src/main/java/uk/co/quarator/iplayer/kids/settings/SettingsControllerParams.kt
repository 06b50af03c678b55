/*
 * Holds the activity and the preference fragment, which travel together when the settings fragment
 * controller is launched.
 */
package uk.co.quarator.iplayer.kids.settings

import android.app.Activity
import androidx.preference.PreferenceFragmentCompat

class SettingsControllerParams(
    val activity: Activity,
    val preferenceFragment: PreferenceFragmentCompat
)
