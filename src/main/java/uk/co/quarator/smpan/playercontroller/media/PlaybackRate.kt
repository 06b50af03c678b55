package uk.co.quarator.smpan.playercontroller.media

/**
 * A playback speed, 1.0 being normal.
 */
data class PlaybackRate(private val value: Float) {
    fun value(): Float = value
}
