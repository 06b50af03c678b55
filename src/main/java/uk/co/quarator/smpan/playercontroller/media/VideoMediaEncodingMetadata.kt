/*
 * Holds a video encoding's bitrate and aspect ratio; equality compares both.
 */
package uk.co.quarator.smpan.playercontroller.media

data class VideoMediaEncodingMetadata(val bitrate: Bitrate, private val aspectRatio: Float) {
    fun aspectRatio(): Float = aspectRatio
}
