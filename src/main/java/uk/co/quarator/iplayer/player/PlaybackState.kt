/*
 * Immutable snapshot of the player's state, whose defaults describe a fresh player at position
 * zero, with subtitles off and unavailable, unfrozen, credits not reached and the shutter closed.
 */
package uk.co.quarator.iplayer.player

data class PlaybackState(
    val videoState: PlayerAction = PlayerAction.SkipAction,
    val playbackPosition: PlaybackPosition = PlaybackPosition.zero,
    val scrubState: ProgressState = ProgressState.NotInProgress,
    val subtitlesEnabled: Boolean = false,
    val subtitlesAvailable: Boolean = false,
    val frozenState: FreezeState = FreezeState.Unfrozen(true),
    val creditsThresholdReached: Boolean = false,
    val shutterOpen: Boolean = false
)
