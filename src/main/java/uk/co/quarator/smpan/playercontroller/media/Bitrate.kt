package uk.co.quarator.smpan.playercontroller.media

/**
 * A bitrate in bits per second.
 */
data class Bitrate(val value: Int)
