package uk.co.quarator.smpan.livetolerance

/**
 * A length of time in milliseconds, used for delays and intervals.
 */
data class HideDelay(private val millis: Long) {
    fun millis(): Long = millis
    fun duration(): Long = millis
    fun toMilliseconds(): Long = millis

    companion object {
        @JvmStatic
        fun of(millis: Long): HideDelay = HideDelay(millis)
    }
}
