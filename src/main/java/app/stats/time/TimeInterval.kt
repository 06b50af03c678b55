/*
 * Holds a duration in milliseconds, made through the FACTORY companion from milliseconds or
 * seconds, then compared, subtracted and converted.
 */
package app.stats.time

class TimeInterval(private var milliSeconds: Long) {

    val initialMillis = milliSeconds

    fun isShorterThan(timeInterval: TimeInterval): Boolean {
        return initialMillis < timeInterval.initialMillis
    }

    fun minus(timeInterval: TimeInterval): TimeInterval {
        // There is no floor at zero, so 3000 ms minus 5000 ms gives an interval of -2000 ms.
        return FACTORY.ofMillis(milliSeconds - timeInterval.initialMillis)
    }

    fun getMillis(): Long {
        return milliSeconds
    }

    fun getSeconds(): Int {
        // Integer division truncates toward zero, so 2999 ms gives 2 and -1500 ms gives -1.
        return (milliSeconds / 1000).toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TimeInterval) return false

        if (milliSeconds != other.milliSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        return milliSeconds.hashCode()
    }

    override fun toString(): String {
        return "TimeInterval(milliSeconds=$milliSeconds)"
    }

    companion object FACTORY {
        @JvmStatic
        fun ofMillis(millis: Long): TimeInterval {
            return TimeInterval(millis)
        }

        @JvmStatic
        fun ofSeconds(seconds: Int): TimeInterval {
            // The value is widened to Long before multiplying, so large second counts do not
            // overflow Int.
            val millis: Long = seconds.toLong() * 1000
            return TimeInterval(millis)
        }

        /**
         * Fractions of a second are kept to the millisecond: 1.5 gives 1500 ms.
         */
        @JvmStatic
        fun ofSeconds(seconds: Double): TimeInterval {
            return TimeInterval((seconds * 1000).toLong())
        }
    }
}
