/*
 * Stops playback and closes the player. First it logs an exit-selected recommendation event when
 * the loaded item has recommendation metadata for what comes next. The stop, the finish and the
 * listener notification run in every case, whether an item is loaded or not.
 */
package uk.co.quarator.iplayer.player.factories

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.Finishable
import uk.co.quarator.iplayer.player.ItemLoadListener
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlayerRecommendationEvent
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata
import uk.co.quarator.iplayer.player.usecases.onwardjourney.playNextAction

class ExitPlayer(private val videoPlayer: PlayerControls,
                 private val stoppedView: Finishable,
                 private val playerModel: PlayerModel,
                 private val telemetryGateway: PlaybackItemHandler
) {

    fun exit(playerRoutingObservers: List<ItemLoadListener>) {
        val currentState = playerModel.playerState

        if (currentState.contentState is ContentState.Loaded) {
            val item = currentState.contentState.playableItem
            val metaData = item.nextItemMetadata
            // The event is sent only for RecommendationItemMetadata with a non-null result from
            // playNextAction, and that result becomes the event's presentationPoint.
            if (metaData is EpisodeMetadata.RecommendationItemMetadata) {
                val loc = currentState.playNextAction()
                if (loc != null) {
                    telemetryGateway.handle(PlayerRecommendationEvent.ExitSelected(recommendedItemId = metaData.episodeId, algorithm = metaData.algorithm, currentItemId = item.episodeId, presentationPoint = loc))
                }
            }
        }

        // The video is stopped before the stopped view finishes and before listeners hear
        // onItemReady, so they react to a player that is no longer playing.
        videoPlayer.stop()
        stoppedView.onFinished()
        playerRoutingObservers.forEach { observer -> observer.onItemReady() }
    }
}
