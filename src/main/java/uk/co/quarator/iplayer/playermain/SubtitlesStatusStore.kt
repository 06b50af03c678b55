/*
 * Persists the subtitles on/off setting as a single boolean in a private SharedPreferences file,
 * and implements SubtitlesController by mapping SubtitlesStatus to and from that boolean.
 */
package uk.co.quarator.iplayer.playermain

import android.content.Context
import android.content.SharedPreferences
import uk.co.quarator.iplayer.player.SubtitlesController
import uk.co.quarator.iplayer.player.SubtitlesStatus

class SubtitlesStatusStore(private val context: Context) : SubtitlesController {

    private val sharedPreferenceName = "SUBTITLES_STATUS"
    private val subtitlesEnabledKey = "subtitles_enabled"

    private val preferences: SharedPreferences = context.getSharedPreferences(
        sharedPreferenceName,
        Context.MODE_PRIVATE
    )


    override fun getSubtitlesStatus(): SubtitlesStatus {
        return readStatus()
    }

    override fun setSubtitlesStatus(value: SubtitlesStatus) {
        writeStatus(value)
    }

    /**
     * An absent key reads as false, so the status stays DISABLED until something is written.
     */
    private fun readStatus(): SubtitlesStatus =
        if (preferences.getBoolean(subtitlesEnabledKey, false)) {
            SubtitlesStatus.ENABLED
        } else {
            SubtitlesStatus.DISABLED
        }


    private fun writeStatus(status: SubtitlesStatus) {
        // Any status other than ENABLED is stored as false; apply writes to disk asynchronously,
        // though reads through the same preferences object see the new value at once.
        preferences.edit()
            .putBoolean(
                subtitlesEnabledKey,
                status == SubtitlesStatus.ENABLED
            )
            .apply()
    }
}
