/*
 * Offers four static aliases that wrap milliseconds in a MediaTime; fromInt widens first.
 */
package uk.co.quarator.smpan.playercontroller.media

object MediaDurationFactory {
    @JvmStatic fun ofMillis(millis: Long): MediaTime = MediaTime.fromMillis(millis)
    @JvmStatic fun fromMillis(millis: Long): MediaTime = MediaTime.fromMillis(millis)
    @JvmStatic fun fromInt(millis: Int): MediaTime = MediaTime.fromMillis(millis.toLong())
    @JvmStatic fun fromLong(millis: Long): MediaTime = MediaTime.fromMillis(millis)
}
