package uk.co.quarator.smpan.util

import uk.co.quarator.smpan.playercontroller.media.MediaTime

/**
 * A media time as people read it: minutes and seconds ("4:05"), with hours first from an hour on
 * ("1:02:03").
 */
class TimeDisplay private constructor(private val millis: Long) {
    fun toDisplayString(): String {
        val seconds = millis / 1000
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        return if (hours > 0) String.format("%d:%02d:%02d", hours, minutes, seconds % 60)
        else String.format("%d:%02d", minutes, seconds % 60)
    }

    companion object {
        @JvmStatic
        fun of(time: MediaTime): TimeDisplay = of(time.toMillis())

        @JvmStatic
        fun of(millis: Long): TimeDisplay = TimeDisplay(maxOf(millis, 0L))
    }
}
