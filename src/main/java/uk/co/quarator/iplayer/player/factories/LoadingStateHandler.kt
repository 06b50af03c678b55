/*
 * Records a new video state in the player model and hides the loading indicator. PlaybackState is
 * copied with only videoState replaced. The whole state is written back after hideLoading.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.LoadingView
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel

class LoadingStateHandler(private val playerModel: PlayerModel,
                          private val loadingView: LoadingView) {

    fun onVideoStateChanged(videoState: PlayerAction) {
        val state = playerModel.playerState
        val playbackState = state.playbackState.copy(videoState = videoState)
        loadingView.hideLoading()
        playerModel.playerState = state.copy(playbackState = playbackState)
    }
}
