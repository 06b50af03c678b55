/*
 * Static aliases that build a known MediaPosition from milliseconds; none yields UNKNOWN.
 */
package uk.co.quarator.smpan.playercontroller.media

object MediaPositionFactory {
    @JvmStatic fun atMillis(millis: Long): MediaPosition = MediaPosition.of(millis)
    @JvmStatic fun fromMillis(millis: Long): MediaPosition = MediaPosition.of(millis)
    @JvmStatic fun fromInt(millis: Int): MediaPosition = MediaPosition.of(millis.toLong())
    @JvmStatic fun fromLong(millis: Long): MediaPosition = MediaPosition.of(millis)
}
