package uk.co.quarator.iplayer.player.playpause

import java.util.Locale
import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerEvent
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.Skippable

/**
 * The player reports playing: the state is stored, the resume point gets a start at the current
 * position and the view shows the playing state. The first play of a loaded item is also sent to
 * telemetry, once. Ignored unless content is Loaded.
 */
class PlayingStateHandler(private val playerModel: PlayerModel,
                          private val resumePointGateway: PlaybackEventsListener,
                          private val telemetryGateway: PlaybackItemHandler,
                          private val playPauseView: Skippable) {

    fun onPlaying(videoState: PlayerAction) {
        val state = playerModel.playerState
        val contentState = state.contentState
        if (contentState is ContentState.Loaded) {
            playerModel.playerState = state.copy(
                    contentState = contentState.copy(played = true),
                    playbackState = state.playbackState.copy(videoState = videoState))
            val item = contentState.playableItem
            if (!contentState.played) {
                telemetryGateway.handle(PlayerEvent.ContentPlayingEvent(item.episodeId, item.title, item.subtitle,
                        item.masterbrandId, item.playbackThresholds, item.resumedPosition,
                        item.mediaType.name.lowercase(Locale.getDefault())))
            }
            resumePointGateway.onStarted(item.episodeId, contentState.loadedVersionId, state.playbackState.playbackPosition)
            playPauseView.skipBack()
        }
    }
}
