/*
 * Handles a change of video state for a loaded item. It reports the resume point and decides
 * whether the onward-journey panel stays open or the shutter closes. It then finishes the stopped
 * view and writes the new video state, position and panel flag to PlayerModel. The panel choice
 * depends on the next-item metadata and a NetworkState check.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.ConfigurableView
import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.Finishable
import uk.co.quarator.iplayer.player.NetworkState
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlayerRecommendationEvent
import uk.co.quarator.iplayer.player.shutter.HideShutterAction
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata

class VideoStateHandler(private val playerModel: PlayerModel,
                        private val resumePointGateway: PlaybackEventsListener,
                        private val telemetryGateway: PlaybackItemHandler,
                        private val stoppedView: Finishable,
                        private val closeShutter: HideShutterAction,
                        private val onwardJourneyEnabledProvider: NetworkState,
                        private val onwardJourneyView: ConfigurableView) {

    fun onVideoStateChanged(videoState: PlayerAction) {
        val currentState = playerModel.playerState
        (currentState.contentState as? ContentState.Loaded)?.let { loadedState ->

            resumePointGateway.onStopped(loadedState.playableItem.episodeId,
                    loadedState.loadedVersionId,
                    currentState.playbackState.playbackPosition)

            // Each branch yields the stored shutterOpen value: true keeps the panel looping, and
            // false closes the shutter first.
            val shutterOpen = when (val metadata = loadedState.playableItem.nextItemMetadata) {
                is EpisodeMetadata.NextEpisodeMetadata -> {
                    // Next-episode panels stay open only when isMetered() returns true.
                    // Recommendation panels need isConnected() instead.
                    if (!onwardJourneyEnabledProvider.isMetered()) {
                        closeShutter.execute()
                        false

                    } else {
                        onwardJourneyView.setLooping(true)
                        true
                    }
                }

                is EpisodeMetadata.RecommendationItemMetadata -> {
                    if (!onwardJourneyEnabledProvider.isConnected()) {
                        closeShutter.execute()
                        false
                    } else {
                        onwardJourneyView.setLooping(true)
                        // Unlike the credits path in PlaybackPositionHandler, this event fires on
                        // every call that reaches here with recommendation metadata and a
                        // connection.
                        telemetryGateway.handle(PlayerRecommendationEvent.RecommendationShownAtEndOfPlayback(
                                recommendedItemId = metadata.episodeId,
                                algorithm = metadata.algorithm,
                                currentItemId = loadedState.playableItem.episodeId
                                )
                        )
                        true
                    }
                }

                else -> {
                    closeShutter.execute()
                    false
                }
            }

            stoppedView.onFinished()

            playerModel.playerState = (
                currentState.copy(playbackState = currentState.playbackState.copy(
                        videoState = videoState,
                        playbackPosition = ItemFactory.createItem(loadedState.playableItem.duration),
                        shutterOpen = shutterOpen))
            )
        }
    }
}
