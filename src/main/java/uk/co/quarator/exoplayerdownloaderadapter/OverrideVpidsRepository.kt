/*
 * Persists the overridden vpids as one string set in a private SharedPreferences file; each change
 * reads the current set, builds a new set and writes it back with apply, which commits
 * asynchronously.
 */
package uk.co.quarator.exoplayerdownloaderadapter

import android.content.Context
import android.content.SharedPreferences

class OverrideVpidsRepository(context: Context) : OverrideVpidsStore {

    private val sharedPreferenceFileName = "STATE_OVERRIDE_VPIDS"
    private val keyForOverriddenVpidsStringSet = "OVERRIDE_VPIDS"

    private val preferences: SharedPreferences =
        context.getSharedPreferences(sharedPreferenceFileName, Context.MODE_PRIVATE)


    override fun getOverrideVpids(): Set<String> {
        return preferences.getStringSet(keyForOverriddenVpidsStringSet, setOf<String>()) ?: setOf()
    }

    override fun addOverrideVpid(vpid: String) {
        val overrideVpids = preferences.getStringSet(keyForOverriddenVpidsStringSet, setOf<String>()) ?: setOf()
        // Writes a new set instead of changing the returned one, since SharedPreferences forbids
        // modifying it; adding a vpid already present leaves the contents unchanged.
        preferences
            .edit()
            .putStringSet(keyForOverriddenVpidsStringSet, overrideVpids + setOf(vpid))
            .apply()
    }

    override fun removeOverrideVpid(vpid: String) {
        val overrideVpids = preferences.getStringSet(keyForOverriddenVpidsStringSet, setOf<String>()) ?: setOf()
        preferences
            .edit()
            .putStringSet(keyForOverriddenVpidsStringSet, overrideVpids.toMutableSet().apply { remove(vpid) })
            .apply()
    }
}
