/*
 * Holds two playback positions, a started threshold and a watched threshold, with no defaults.
 */
package uk.co.quarator.iplayer.player

data class UserActivity(
    val startedThreshold: PlaybackPosition,
    val watchedThreshold: PlaybackPosition
)
