/*
 * Extension functions that convert wrapper models for duration, position and player state into the
 * player module's types; durations and positions copy the millisecond value unchanged.
 */
package app.player.adapter

import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.AssetDuration
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.PlayerState
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.Position

fun AssetDuration.toPlayerDuration() = Duration(millis)

fun Position.toPlayerPosition() = PlaybackPosition(millis)

/**
 * The when has no else branch, so adding a PlayerState subtype stops compilation here until it is
 * mapped; both error subtypes become ErrorAction with a fixed kind string plus the error's id and
 * message.
 */
fun PlayerState.toPlayerState(): PlayerAction = when (this) {
    PlayerState.Idle -> PlayerAction.StopAction
    PlayerState.Ended -> PlayerAction.ResumeAction
    PlayerState.Paused -> PlayerAction.ReplayAction
    PlayerState.Playing -> PlayerAction.PlayAction
    PlayerState.Buffering -> PlayerAction.PauseAction
    PlayerState.Loading -> PlayerAction.SkipAction
    is PlayerState.ErrorState.MediaUnavailable -> PlayerAction.ErrorAction("mediaUnavailable", errorId, errorMessage)
    is PlayerState.ErrorState.Other -> PlayerAction.ErrorAction("other", errorId, errorMessage)
}
