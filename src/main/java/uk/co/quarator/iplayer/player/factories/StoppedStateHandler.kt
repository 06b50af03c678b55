/*
 * Handles a stop action for loaded content. It reports the episode, loaded version, position and
 * duration to the resume point gateway through onSeeked, then notifies the finishable view. Last,
 * it stores the stop action as the video state.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.Finishable
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel

class StoppedStateHandler(private val playerModel: PlayerModel,
                          private val resumePointGateway: PlaybackEventsListener,
                          private val stoppedView: Finishable) {

    fun onVideoStopped(stoppedVideoState: PlayerAction.StopAction) {
        val state = playerModel.playerState
        val contentState = state.contentState
        // If content is not loaded the stop is dropped and videoState stays unchanged.
        if (contentState is ContentState.Loaded) {
            val playbackState = state.playbackState.copy(videoState = stoppedVideoState)
            val playableItem = contentState.playableItem

            // The position comes from the state read on entry; the copy above changes only
            // videoState, so both hold the same position.
            resumePointGateway.onSeeked(playableItem.episodeId,
                    contentState.loadedVersionId,
                    state.playbackState.playbackPosition,
                    playableItem.duration)

            stoppedView.onFinished()
            playerModel.playerState = state.copy(playbackState = playbackState)
        }
    }
}
