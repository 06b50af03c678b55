/*
 * Describes playback: whether it is live, its duration, and its stream id.
 */
package app.tracking.model

interface PlaybackState {

    val isLive: Boolean

    val duration: Long

    val streamId: String
}
