/*
 * Refreshes the seek view from the player model for a loaded item with a known duration. It opens
 * the item at the current position and duration. It then calls onStart only when the position is
 * zero and the last video action was a replay, and onStop in every other case. It never writes
 * player state.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.LifecycleCallbacks
import uk.co.quarator.iplayer.player.PlaybackNavigator
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel

class SeekableViewRefresher(private val playerModel: PlayerModel,
                            private val loadedView: PlaybackNavigator,
                            private val seekableView: LifecycleCallbacks) {

    fun refresh() {
        val state = playerModel.playerState
        val playbackState = state.playbackState
        val contentState = state.contentState
        if(contentState is ContentState.Loaded) {
            val playableItem = contentState.playableItem
            // An unknown duration skips both the open call and the start or stop call.
            if(playableItem.duration != Duration.UNKNOWN) {
                loadedView.openItem(playbackState.playbackPosition, playableItem.duration)

                if (playbackState.playbackPosition == PlaybackPosition.zero
                        && playbackState.videoState is PlayerAction.ReplayAction) {
                    seekableView.onStart()
                } else {
                    seekableView.onStop()
                }
            }
        }

    }
}
