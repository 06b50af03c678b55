/*
 * Property delegate that maps a Boolean property to one shared preferences key. While the key is
 * unset, reads return the default. Writes go through apply, which updates memory at once and saves
 * to disk asynchronously.
 */
package uk.co.quarator.iplayer.common.settings

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPreference<T>(private val preferences: SharedPreferences, private val key: String, private val defaultValue: Boolean) : ReadWriteProperty<T, Boolean> {
    override fun getValue(thisRef: T, property: KProperty<*>): Boolean = preferences.getBoolean(key, defaultValue)
    override fun setValue(thisRef: T, property: KProperty<*>, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

}
