/*
 * Loads a requested item into the player and keeps the shared `playerModel.playerState` in step
 * with the UI. The load stops any content that is already loaded, shows the loading view and asks
 * the item loader for the item, which answers through a callback. On success it needs a version id
 * from `versionSelector`. It then reports a content-load event, sets the model to
 * `ContentState.Loading`, hands the source to `videoPlayer` and fills the metadata and onward
 * views. A loader failure or a missing version id instead goes through `failLoad`, which reports
 * an error event and unloads `errorView`.
 */
package uk.co.quarator.iplayer.player.usecases.load

import app.result.Failure
import app.result.Success
import java.util.Locale
import uk.co.quarator.iplayer.player.ConfigurableView
import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.Describer
import uk.co.quarator.iplayer.player.ErrorDisplay
import uk.co.quarator.iplayer.player.LoadingView
import uk.co.quarator.iplayer.player.MediaType
import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.PlayableItemLoader
import uk.co.quarator.iplayer.player.PlayableVideoItem
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerEvent
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.Unloadable

class LoadPlayableItem(
    private val playerModel: PlayerModel,
    private val videoPlayer: PlayerControls,
    private val telemetryGateway: PlaybackItemHandler,
    private val playableItemProvider: PlayableItemLoader,
    private val loadingView: LoadingView,
    private val errorView: Unloadable,
    private val metadataView: ErrorDisplay,
    private val onwardJourneyView: ConfigurableView,
    private val versionSelector: Describer
) {
    /**
     * Shared by both failure paths. `versionId` is filled with the episode id of the requested
     * descriptor, not a selected version. The media type name is lowercased with the default
     * locale, so `VOD` becomes "vod".
     */
    private fun failLoad(logMessage: String, playableItemDescriptor: PlayableItemDescriptor, mediaType: MediaType) {
        telemetryGateway.handle(PlayerEvent.ErrorEvent(
                errorType = "other",
                errorId = "Initial load failure",
                description = logMessage,
                versionId = playableItemDescriptor.episodeId.id,
                contentTypeIdentifier = mediaType.name.lowercase(Locale.getDefault())
        ))
        // Runs after the error event has been handed to telemetry, so the event is sent before the
        // view changes.
        errorView.unload()
    }

    fun load(requestedItem: PlayableItemDescriptor) {
        with(playerModel) {
            // Only a `Loaded` state is reset to `Idle` and stopped. An item that is still
            // `Loading`, or an `Idle` state, is left as it is and the player is not stopped.
            if (playerState.contentState is ContentState.Loaded) {
                playerState = playerState.copy(contentState = ContentState.Idle)
                videoPlayer.stop()
            }
            loadingView.showLoading()

            // The callback may run after `load` returns. Every read and write of `playerState`
            // inside it uses the model as it stands at that moment.
            playableItemProvider.load(requestedItem) { result ->
                when (result) {
                    is Success -> {
                        val loadedPlayableItem = result.success

                        // A null result means the item has no playable version, and it takes the
                        // failure path below.
                        val versionId = versionSelector.describe(loadedPlayableItem)
                        if (versionId != null) {
                            with(loadedPlayableItem) {
                                 telemetryGateway.handle(
                                         PlayerEvent.ContentLoadEvent(
                                                 episodeId = episodeId,
                                                 episodeTitle = title,
                                                 episodeSubtitle = subtitle,
                                                 masterbrand = masterbrandId,
                                                 playbackThresholds = playbackThresholds,
                                                 resumePosition = resumedPosition,
                                                 contentTypeIdentifier = mediaType.name.lowercase()
                                         )
                                 )
                                // Seeding `playbackPosition` from `resumedPosition` keeps the
                                // model in line with the start point given to `setSource`.
                                // `VideoStateHandler` later turns this `Loading` state into
                                // `Loaded`.
                                playerState = playerState.copy(
                                        contentState = ContentState.Loading(loadedPlayableItem, versionId),
                                        playbackState = playerState.playbackState.copy(playbackPosition = loadedPlayableItem.resumedPosition)
                                )

                                // The source uses the episode id from the requested descriptor
                                // together with the version id just selected.
                                videoPlayer.setSource(PlayableVideoItem(requestedItem.episodeId.id, versionId, mediaType), resumedPosition)
                                // A null subtitle is passed on as an empty string.
                                metadataView.showError(title, subtitle.orEmpty())
                                // The onward view is only given a track when next-item metadata
                                // exists. Otherwise it is left untouched.
                                nextItemMetadata?.let { onwardJourneyView.setTrack(it) }
                            }
                        } else {
                            // The loaded item's own media type goes into the error event. In the
                            // `Failure` branch below, the failure value itself is the `MediaType`.
                            failLoad("No version id available", requestedItem, loadedPlayableItem.mediaType)
                        }
                    }
                    is Failure -> failLoad("Unable to get playableItemInfo", requestedItem, result.failure)
                }
            }
        }
    }
}
