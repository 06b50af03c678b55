/*
 * Reads the "requires_ab" array of a JSON object as a list of strings, and returns an empty list
 * whenever reading or converting it throws.
 */
@file:JvmName("IblRequiresAbParser")

package uk.co.quarator.iplayer.common.ibl.parsers

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal fun JsonObject.parseRequiresAb(): List<String> {
    return try {
        val requiresAbJson = getAsJsonArray("requires_ab")
        Gson().fromJson(
            requiresAbJson,
            object : TypeToken<List<String>>() {}.type
        )
    } catch (e: Exception) {
        emptyList()
    }
}
