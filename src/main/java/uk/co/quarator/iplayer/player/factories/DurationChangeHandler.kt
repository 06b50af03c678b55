/*
 * Applies a duration reported by the player to the loaded item. It stores the updated item in the
 * shared PlayerModel, then refreshes the seekable view so the timing shows the new length.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.PlayerModel

class DurationChangeHandler(private val playerModel: PlayerModel, private val updateTimingInfo: SeekableViewRefresher) {

    fun onDurationChanged(duration: Duration) {
        (playerModel.playerState.contentState as? ContentState.Loaded)?.let { currentState ->
            if (duration.millis != currentState.playableItem.duration.millis) {
                val playableItem = currentState.playableItem.copy(duration = duration)
                playerModel.playerState = (playerModel.playerState.copy(contentState = currentState.copy(playableItem = playableItem)))
                updateTimingInfo.refresh()
            }
        }

    }
}
