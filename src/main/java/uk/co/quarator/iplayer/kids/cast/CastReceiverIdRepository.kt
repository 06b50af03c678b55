/*
 * Keeps the Cast receiver id in the default shared preferences and falls back to a fixed default
 * id when none has been saved.
 */
package uk.co.quarator.iplayer.kids.cast

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class CastReceiverIdRepository(context: Context) {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The elvis fallback covers getString returning null, so callers always get a non-null id.
     */
    val receiverId: String
        get() = preferences.getString(RECEIVER_ID, DEFAULT_RECEIVER_ID) ?: DEFAULT_RECEIVER_ID

    fun setReceiverId(receiverId: String) {
        // apply saves in the background; the in-memory value changes at once.
        preferences.edit().putString(RECEIVER_ID, receiverId).apply()
    }

    companion object {
        private const val RECEIVER_ID = "castReceiverId"
        private const val DEFAULT_RECEIVER_ID = "CAST_RECEIVER_APP_ID"
    }

}
