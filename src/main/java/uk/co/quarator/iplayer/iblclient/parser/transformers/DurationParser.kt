package uk.co.quarator.iplayer.iblclient.parser.transformers

/**
 * Parses a string containing an ISO 8601 duration and converts it to
 * milliseconds.
 */
object DurationParser {
    private const val HOUR_MS = (1000 * 60 * 60).toLong()
    private const val MINUTE_MS = (1000 * 60).toLong()
    private const val SECOND_MS = 1000L

    /**
     * Parses minutes, hours or seconds of a duration string as ISO 8601 and converts them to
     * milliseconds. It is more forgiving than the ISO 8601 spec in that it doesn't require a
     * leading "P" or "T".
     *
     * @param unit the string you're interested in, such as "S" for seconds. ISO
     * 8601 duration strings use "S" for seconds, "H" for hours etc.
     * @param multiplier the number of milliseconds per unit,
     * for example, 60000 for minutes (`unit == "M"`).
     * @return duration in milliseconds
     */
    private fun parseDurationPart(durationString: String, unit: String, multiplier: Long): Long {
        var milliseconds: Long = 0
        // A missing unit (-1) or a unit at position 0 with no number before it contributes 0.
        val unitPosition = durationString.indexOf(unit)
        if (unitPosition > 0) {
            // Searching backwards, find the start of the number, that is, the position after the previous letter:
            var startPosition = unitPosition - 1
            // Walks back to the previous letter or the string start. For "M" in "PT1H30M", it
            // stops after "H", giving "30".
            while (startPosition > 0 && !durationString[startPosition - 1].isLetter()) {
                startPosition--
            }
            val part = durationString.substring(startPosition, unitPosition)
            // Fractions are accepted, and anything below a millisecond is truncated: "1.5S" gives
            // 1500.
            milliseconds += (part.toDouble() * multiplier).toLong()

        }
        return milliseconds
    }



    /**
     * Parses a duration like 1H, 10M, 15S, 20M30S or 30M22S, any combination of hours, minutes and seconds.
     *
     * @return duration in milliseconds
     */
    fun parseDuration(durationString: String): Long {
        // Each unit is summed independently. "1H30M15S" gives 3,600,000 + 1,800,000 + 15,000 =
        // 5,415,000.
        return parseDurationPart(durationString, "H", HOUR_MS) +
                parseDurationPart(durationString, "M", MINUTE_MS) +
                parseDurationPart(durationString, "S", SECOND_MS)
    }


}
