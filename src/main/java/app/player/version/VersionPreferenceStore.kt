/*
 * Persists the user's version preference in private shared preferences by storing the enum's
 * ordinal under a single key, and reads it back by indexing the enum's values.
 */
package app.player.version

import android.content.Context
import android.content.SharedPreferences
import uk.co.quarator.iplayer.player.VersionPreference

class VersionPreferenceStore(private val context: Context): uk.co.quarator.iplayer.player.VersionPreferenceStore {
    private val sharedPreferenceName = "VERSION_PREFERENCES"
    private val preferenceKey = "version_preference_key"
    private var preferences: SharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)

    private fun readPreference(): VersionPreference {
        // With nothing stored, the STANDARD ordinal is the default. Because only the ordinal is
        // stored, reordering VersionPreference's constants changes which preference an existing
        // stored value maps to.
        val preferenceValue = preferences.getInt(preferenceKey, VersionPreference.STANDARD.ordinal)
        return VersionPreference.values()[preferenceValue]
    }

    private fun writePreference(preference: VersionPreference) {
        val editor = preferences.edit()
        editor.putInt(preferenceKey, preference.ordinal)
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // read straight afterwards already sees the new value.
        editor.apply()
    }

    override fun setVersionPreference(value: VersionPreference) {
        writePreference(value)
    }

    override fun getVersionPreference(): VersionPreference {
        return readPreference()
    }
}
