/*
 * Pairs content state with playback state, and the data class compares both.
 */
package uk.co.quarator.iplayer.player

data class PlayerState(
    val contentState: ContentState,
    val playbackState: PlaybackState
)
