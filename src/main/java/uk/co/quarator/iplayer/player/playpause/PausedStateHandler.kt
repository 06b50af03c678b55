package uk.co.quarator.iplayer.player.playpause

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.Skippable

/**
 * The player reports paused: the state is stored, the resume point is written at the current
 * position and the view shows the paused state. Ignored unless content is Loaded.
 */
class PausedStateHandler(private val playerModel: PlayerModel,
                         private val resumePointGateway: PlaybackEventsListener,
                         private val playPauseView: Skippable) {

    fun onVideoStateChanged(videoState: PlayerAction) {
        val state = playerModel.playerState
        val contentState = state.contentState
        if (contentState is ContentState.Loaded) {
            playerModel.playerState = state.copy(playbackState = state.playbackState.copy(videoState = videoState))
            resumePointGateway.onPaused(contentState.playableItem.episodeId,
                    contentState.loadedVersionId,
                    state.playbackState.playbackPosition)
            playPauseView.skipForward()
        }
    }
}
