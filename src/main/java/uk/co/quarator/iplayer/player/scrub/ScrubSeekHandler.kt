/*
 * Follows the finger during a scrub: each move redraws the scrub bar with the new scrub position.
 * The model's stored position and the player are left untouched.
 */
package uk.co.quarator.iplayer.player.scrub

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlaylistActions
import uk.co.quarator.iplayer.player.ProgressState

/**
 * Moves the scrub handle and its label while scrubbing; the player itself is not asked to seek.
 */
class ScrubSeekHandler(private val playerModel: PlayerModel,
                       private val scrubbableView: PlaylistActions) {

    fun scrubTo(scrubPosition: PlaybackPosition) {
        val state = playerModel.playerState
        val contentState = state.contentState
        // Moves count only when content is Loaded and the scrub state is Idle, the state
        // ScrubEndHandler sets when scrubbing starts. Once ScrubCommitHandler sets Completed, late
        // moves do nothing.
        if (contentState is ContentState.Loaded && state.playbackState.scrubState is ProgressState.Idle) {
            // The stored position goes first and the scrub position last. ScrubEndHandler passes
            // the stored position in both places, so as the finger moves only the last argument
            // changes.
            scrubbableView.playItem(state.playbackState.playbackPosition, contentState.playableItem.duration,
                    ProgressState.Idle, scrubPosition)
        }
    }
}
