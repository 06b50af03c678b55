/*
 * Starts playing whatever item the loaded content names as its next item. First a confirmation
 * step runs, then the shutter closes, and once the onward-journey view completes, the episode goes
 * to the descriptor listener. Next-episode metadata and recommendation metadata follow the same
 * path. A recommendation first sends a telemetry event, but only when playNextAction gives a
 * presentation point. Nothing happens unless content is loaded.
 */
package uk.co.quarator.iplayer.player.usecases.onwardjourney

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.EpisodeId
import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlayerRecommendationEvent
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.Confirmation
import uk.co.quarator.iplayer.player.ConfigurableView
import uk.co.quarator.iplayer.player.callbacks.DescriptorListener
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata
import uk.co.quarator.iplayer.player.shutter.HideShutterAction

class PlayNextItem(
    private val playerModel: PlayerModel,
    private val closeShutter: HideShutterAction,
    private val loadCommandable: DescriptorListener,
    private val onwardJourneyView: ConfigurableView,
    private val pathToPlaybackChecker: Confirmation,
    private val telemetryGateway: PlaybackItemHandler
) {

    /**
     * Wraps the raw id as an EpisodeId inside a PlayableItemDescriptor and passes it to the
     * descriptor listener, which is how the next episode is actually requested.
     */
    private fun playEpisode(episodeId: String) {
        loadCommandable.onDescriptorSelected(PlayableItemDescriptor(EpisodeId(episodeId)))
    }

    /**
     * Reads the player state once, when the call is made. The deferred callbacks below use the ids
     * captured from this snapshot, not a later state.
     */
    fun execute() {
        val playerState = playerModel.playerState
        if (playerState.contentState is ContentState.Loaded) {
            val playableItem = playerState.contentState.playableItem
            val nextItemMetadata = playableItem.nextItemMetadata
            // Any other next-item metadata leaves playback unchanged.
            when (nextItemMetadata) {
                is EpisodeMetadata.NextEpisodeMetadata -> {
                    // Playback only continues inside the confirm callback. The shutter closes at
                    // once, but the load waits until the view reports it is complete.
                    pathToPlaybackChecker.confirm(nextItemMetadata.episodeId) {
                        closeShutter.execute()
                        onwardJourneyView.whenComplete {
                            playEpisode(nextItemMetadata.episodeId)
                        }
                    }
                }
                is EpisodeMetadata.RecommendationItemMetadata -> {
                    // Computed from the same snapshot. A null result skips only the telemetry
                    // event; the confirmation and load below still run.
                    val action = playerState.playNextAction()
                    action?.let {
                        telemetryGateway.handle(
                            PlayerRecommendationEvent.RecommendationPlaySelected(
                                recommendedItemId = nextItemMetadata.episodeId,
                                algorithm = nextItemMetadata.algorithm,
                                currentItemId = playableItem.episodeId,
                                presentationPoint = action
                            )
                        )
                    }
                    pathToPlaybackChecker.confirm(nextItemMetadata.episodeId) {
                        closeShutter.execute()
                        onwardJourneyView.whenComplete {
                            playEpisode(nextItemMetadata.episodeId)
                        }
                    }
                }
                else -> {}
            }
        }
    }

}
