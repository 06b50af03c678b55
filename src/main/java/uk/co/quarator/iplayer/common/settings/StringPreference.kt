/*
 * Property delegate for a nullable String stored under one shared preferences key. Unset keys read
 * the given default. Assigning null removes the key, so the next read also returns the default.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreference<T>(private val preferences: SharedPreferences, private val key: String, private val defaultValue: String?) : ReadWriteProperty<T, String?> {
    override fun getValue(thisRef: T, property: KProperty<*>): String? = preferences.getString(key, defaultValue)

    override fun setValue(thisRef: T, property: KProperty<*>, value: String?) = preferences.edit().putString(key, value).apply()
}
