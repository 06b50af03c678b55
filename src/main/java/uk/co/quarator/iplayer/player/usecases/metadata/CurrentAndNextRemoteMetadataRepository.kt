/*
 * Builds a playable item's metadata for an episode in two steps: a request for the current item's
 * metadata, then a fetch of the next item's metadata. The next fetch only starts after the current
 * metadata arrives non-null, and its result is combined with it through `toPlayableItem`. That
 * mapping also uses the three version-state providers and the credits threshold adjustment. Every
 * result this class reports carries `MediaType.VOD`, on success and on failure alike.
 */
package uk.co.quarator.iplayer.player.usecases.metadata

import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.iplayer.player.MediaType
import uk.co.quarator.iplayer.player.metadata.PlayableItemMetadata
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataCallbackHolder
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataFetcher
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataRequester
import uk.co.quarator.iplayer.player.usecases.metadata.mapping.AudioDescribedVersionStateProvider
import uk.co.quarator.iplayer.player.usecases.metadata.mapping.SignLanguageVersionStateProvider
import uk.co.quarator.iplayer.player.usecases.metadata.mapping.StandardVersionStateProvider
import uk.co.quarator.iplayer.player.usecases.metadata.mapping.toPlayableItem

class CurrentAndNextRemoteMetadataRepository(
        private val currentItemProvider: MetadataRequester,
        private val nextItemProvider: MetadataCallbackHolder,
        private val audioDescribedVersionStateProvider: AudioDescribedVersionStateProvider,
        private val standardVersionStateProvider: StandardVersionStateProvider,
        private val signLanguageVersionStateProvider: SignLanguageVersionStateProvider,
        private val onwardJourneysCreditsThresholdAdjustment: () -> Long
) : MetadataFetcher {

    override fun fetchMetadataWithType(
            episodeId: String,
            callback: (Result2<PlayableItemMetadata, MediaType>) -> Unit
    ) {
        currentItemProvider.requestMetadata(episodeId) { playableEpisodeMetadata ->
            when (playableEpisodeMetadata) {
                // A missing current item ends the fetch at this point. The next-item provider is
                // never asked, and the failure value is `VOD`.
                null -> callback(Failure(MediaType.VOD))
                else -> {
                    // The caller's callback fires once for each time this next-item callback runs.
                    // The `episodeMetadata` it receives is passed to the mapping as it is.
                    nextItemProvider.fetchMetadata(episodeId) { episodeMetadata ->
                        callback(
                                Success(
                                        playableEpisodeMetadata.toPlayableItem(
                                                audioDescribedVersionStateProvider,
                                                standardVersionStateProvider,
                                                signLanguageVersionStateProvider,
                                                onwardJourneysCreditsThresholdAdjustment(),
                                                episodeMetadata,
                                                MediaType.VOD
                                    )
                                )
                        )
                    }
                }
            }
        }
    }
}
