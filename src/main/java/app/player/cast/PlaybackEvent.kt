/*
 * Closed set of playback events delivered to PlayerEventListener, with a single case for a started
 * cast session.
 */
package app.player.cast

sealed class PlaybackEvent {
    object SessionStarted : PlaybackEvent()
}
