/*
 * Gives its implementer's PlaybackState through one read-only property.
 */
package app.tracking.model

interface  PlaybackHolder {
    val playback: PlaybackState
}
