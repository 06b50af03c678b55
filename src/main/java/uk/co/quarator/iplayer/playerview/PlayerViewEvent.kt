/*
 * Lists the events the player view reports as one sealed hierarchy, so a when over PlayerViewEvent
 * can cover each case. Most events are singleton objects with no data, while the three scrubbing
 * events are data classes that carry the Position of the scrub.
 */
package uk.co.quarator.iplayer.playerview

sealed class PlayerViewEvent {
    object PlayClicked : PlayerViewEvent()
    object PauseClicked : PlayerViewEvent()
    object CloseClicked : PlayerViewEvent()
    object NextEpisodeClicked : PlayerViewEvent()
    object PreviousEpisodeClicked : PlayerViewEvent()
    /**
     * Unlike the other two scrubbing events, scrubPosition here is private, so receivers can match
     * and compare this event by value but cannot read its position.
     */
    data class OnStartScrubbing(private val scrubPosition: Position) : PlayerViewEvent()
    data class OnScrubProgressChanged(val scrubPosition: Position) : PlayerViewEvent()
    data class OnStopScrubbing(val scrubPosition: Position) : PlayerViewEvent()
    object RewindClicked : PlayerViewEvent()
    object FastForwardClicked : PlayerViewEvent()
    object SubtitlesClicked : PlayerViewEvent()
    object QualityClicked : PlayerViewEvent()
    object AudioClicked : PlayerViewEvent()
    object SettingsClicked : PlayerViewEvent()
    object FullscreenClicked : PlayerViewEvent()
    object ShareClicked : PlayerViewEvent()
    object ReplayClicked : PlayerViewEvent()
    object MuteClicked : PlayerViewEvent()
    object OverlayTapped : PlayerViewEvent()
    object ControlsHidden : PlayerViewEvent()
    object ControlsShown : PlayerViewEvent()
    object ErrorRetried : PlayerViewEvent()
    object Loaded : PlayerViewEvent()
}
