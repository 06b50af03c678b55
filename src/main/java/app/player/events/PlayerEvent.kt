/*
 * A closed set of player events: each subtype carries only the playback figures for its moment and
 * Idle carries none, so a `when` over PlayerEvent can be exhaustive.
 */
package app.player.events

sealed class PlayerEvent {
    data class SessionStarted(
        val playerName: String,
        val playerVersion: String,
        val playbackMedia: PlaybackMedia
    ) : PlayerEvent()

    object Idle : PlayerEvent()

    data class Pause(val currentLocationMillis: Long) : PlayerEvent()
    data class Resume(val currentLocationMillis: Long) : PlayerEvent()
    data class Scrub(val fromTimeMillis: Long) : PlayerEvent()
    data class End(val assetDurationMillis: Long) : PlayerEvent()
    data class Playing(val positionMillis: Long, val mediaLengthMillis: Long) : PlayerEvent()
    data class Buffering(val currentLocationMillis: Long) : PlayerEvent()
}
