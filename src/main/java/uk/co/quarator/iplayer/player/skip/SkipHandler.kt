package uk.co.quarator.iplayer.player.skip

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel

/**
 * Seeks by a signed amount in milliseconds from the current position, never before the start.
 * Ignored unless content is Loaded.
 */
class SkipHandler(private val videoPlayer: PlayerControls,
                  private val playerModel: PlayerModel) {

    fun skip(amount: Long) {
        val state = playerModel.playerState
        if (state.contentState is ContentState.Loaded) {
            val target = (state.playbackState.playbackPosition.millis + amount).coerceAtLeast(0)
            videoPlayer.setVersion(PlaybackPosition(target))
        }
    }
}
