/*
 * Processes each playback position update for a loaded item. It sends the position to telemetry
 * and decides whether the onward-journey panel should open during the credits. It then stores the
 * position, scrub state and panel flag in PlayerModel, refreshes the timing view and sends a
 * resume-point heartbeat. The panel decision depends on the kind of next-item metadata and on a
 * NetworkState check. Non-loaded states and an Idle scrub state are ignored.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.ConfigurableView
import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.NetworkState
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerEvent
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlayerRecommendationEvent
import uk.co.quarator.iplayer.player.ProgressState
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata

class PlaybackPositionHandler(private val playerModel: PlayerModel,
                              private val resumePointGateway: PlaybackEventsListener,
                              private val telemetryGateway: PlaybackItemHandler,
                              private val updateTimingInfo: SeekableViewRefresher,
                              private val onwardJourneyEnabledProvider: NetworkState,
                              private val onwardJourneyView: ConfigurableView) {

    fun onPlaybackPosition(playbackPosition: PlaybackPosition) {
        val currentState = playerModel.playerState
        (currentState.contentState as? ContentState.Loaded)?.let { loadedState ->

            if (currentState.playbackState.scrubState is ProgressState.Idle) {
                return
            }

            // A Completed scrub is reset to NotInProgress once a position arrives after it. Any
            // other scrub state is kept.
            val scrubPosition = when (currentState.playbackState.scrubState) {
                is ProgressState.Completed -> ProgressState.NotInProgress
                else -> currentState.playbackState.scrubState
            }

            telemetryGateway.handle(PlayerEvent.PositionChangedEvent(playbackPosition))

            // Starts from creditsThresholdReached, which keeps the panel's state from the last
            // update, not from the stored shutterOpen. With no matching metadata, or without
            // network, that value is stored as is.
            var shutterOpen = playerModel.playerState.playbackState.creditsThresholdReached

            // Both metadata branches follow one rule, shown here with credits starting at
            // 1,500,000 ms and a duration of 1,800,000 ms. A position of 1,400,000 closes the
            // flag, and exactly 1,500,000 keeps it as it is. A position of 1,600,000, while
            // playing with the flag closed, opens it. Later positions see the flag already true
            // and change nothing.
            when (val metadata = loadedState.playableItem.nextItemMetadata) {
                is EpisodeMetadata.NextEpisodeMetadata -> {
                    // Next-episode panels are handled only when isMetered() returns true.
                    // Otherwise the flag is stored unchanged.
                    if (onwardJourneyEnabledProvider.isMetered()) {
                        when {
                            playbackPosition.millis <= loadedState.playableItem.creditsStartTime.millis -> {
                                when {
                                    playbackPosition.millis < loadedState.playableItem.creditsStartTime.millis -> {
                                        shutterOpen = false
                                    }
                                }
                            }
                            // The open step also needs PlayAction and a position below the
                            // duration. A paused video, or a position at or past the end, never
                            // opens the panel here.
                            !shutterOpen && playerModel.playerState.playbackState.videoState == PlayerAction.PlayAction && playbackPosition.millis < loadedState.playableItem.duration.millis -> {
                                onwardJourneyView.setLooping(false)
                                shutterOpen = true
                            }
                        }
                    }
                }

                is EpisodeMetadata.RecommendationItemMetadata -> {
                    // Recommendation panels are handled only when isConnected() returns true.
                    if (onwardJourneyEnabledProvider.isConnected()) {
                        when {
                            playbackPosition.millis <= loadedState.playableItem.creditsStartTime.millis -> {
                                when {
                                    playbackPosition.millis < loadedState.playableItem.creditsStartTime.millis -> {
                                        shutterOpen = false
                                    }
                                }
                            }
                            !shutterOpen && playerModel.playerState.playbackState.videoState == PlayerAction.PlayAction && playbackPosition.millis < loadedState.playableItem.duration.millis -> {
                                onwardJourneyView.setLooping(false)
                                // Sent only on the update that opens the panel. The flag then
                                // stays true until a position before the credits closes it again.
                                telemetryGateway.handle(PlayerRecommendationEvent.RecommendationShownWithCreditSqueeze(recommendedItemId = metadata.episodeId, algorithm = metadata.algorithm, currentItemId = loadedState.playableItem.episodeId))

                                shutterOpen = true
                            }
                        }
                    }
                }
                else -> {}
            }

            // creditsThresholdReached and shutterOpen are written with the same value, so the next
            // update starts from what this one decided.
            playerModel.playerState = (
                currentState.copy(playbackState = currentState.playbackState.copy(
                        playbackPosition = playbackPosition,
                        scrubState = scrubPosition,
                        creditsThresholdReached = shutterOpen,
                        shutterOpen = shutterOpen)
                )
            )

            updateTimingInfo.refresh()
            // The heartbeat goes out after the model and view are updated, on every update that is
            // not dropped.
            resumePointGateway.onHeartbeat(loadedState.playableItem.episodeId, loadedState.loadedVersionId, playbackPosition)
        }
    }
}
