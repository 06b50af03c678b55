/*
 * Records a playback error on a loaded item. The error becomes the video state in PlayerModel, the
 * error view is unloaded, and a telemetry error event is sent.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.Unloadable

class ErrorHandler(private val playerModel: PlayerModel,
                   private val telemetryGateway: PlaybackItemHandler,
                   private val errorView: Unloadable) {

    fun onError(error: PlayerAction.ErrorAction) {
        val currentState = playerModel.playerState
        // Errors that arrive when no item is loaded are dropped, because the telemetry mapping
        // needs the loaded version and media type.
        if (currentState.contentState is ContentState.Loaded) {
            playerModel.playerState = (currentState.copy(playbackState = currentState.playbackState.copy(videoState = error)))
            errorView.unload()
            // Uses the state read before the write above. Only playbackState changed, so its
            // contentState is still the same Loaded value.
            telemetryGateway.handle(error.toTelemetryEvent(currentState.contentState))
        }
    }
}
