/*
 * Splits a millisecond duration into whole hours, minutes and seconds, and renders the parts
 * either as words built from PlayerStrings or as a colon-separated clock string.
 */
package uk.co.quarator.iplayer.playerviewadapter

import java.util.concurrent.TimeUnit
import uk.co.quarator.iplayer.playerview.view.PlayerStrings

internal data class HoursMinutesSeconds(
    val hours: Int,
    val minutes: Int,
    val seconds: Int
) {

    /**
     * Hours are not wrapped, but minutes and seconds are taken modulo 60. For example, 3,725,000
     * ms gives 1 h, 2 min, 5 s. A negative input gives negative parts, because % keeps the sign of
     * the dividend.
     */
    constructor(millis: Long) : this(
        TimeUnit.MILLISECONDS.toHours(millis).toInt(),
        (TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)).toInt(),
        (TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)).toInt()
    )

    /**
     * Zero parts are skipped and the rest are joined by single spaces. For example, 1 h 0 min 5 s
     * gives hours then seconds, and 0 ms gives only the seconds string for 0.
     */
    fun format(timeStringProvider: PlayerStrings): String {
        val builder = StringBuilder(30)

        if (hours != 0) builder.append(timeStringProvider.getStringForHours(hours))
        if (minutes != 0) {
            if (builder.isNotEmpty()) builder.append(" ")
            builder.append(timeStringProvider.getStringForMinutes(minutes))
        }

        val secondsString = timeStringProvider.getStringForSeconds(seconds)

        // Seconds are always shown when nothing else was, otherwise only when non-zero
        when {
            builder.isEmpty() -> builder.append(secondsString)
            seconds != 0 -> {
                builder.append(" ")
                builder.append(secondsString)
            }
        }

        return builder.toString()
    }

    fun toClockString(): String {
        // Minutes are zero-padded only after hours: 2 min 5 s gives "2:05", and 1 h 2 min 5 s
        // gives "1:02:05".
        return if (hours == 0) "%d:%02d".format(minutes, seconds) else "%d:%02d:%02d".format(hours, minutes, seconds)
    }
}
