package app.player.events

/**
 * What a playback session plays: a downloaded, on-demand or live version, or a live service.
 */
sealed class PlaybackMedia {
    data class Download(val versionId: String) : PlaybackMedia()
    data class OnDemand(val versionId: String) : PlaybackMedia()
    data class LiveVersion(val versionId: String) : PlaybackMedia()
    data class Live(val serviceId: String) : PlaybackMedia()
}
