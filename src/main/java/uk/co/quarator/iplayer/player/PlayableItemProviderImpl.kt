/*
 * Builds a PlayableItem in two asynchronous steps. Metadata is loaded for the episode id, then its
 * duration is passed to the position fetcher, and the item is assembled from both results. The
 * callback receives Success after the position arrives, or the metadata Failure, in which case no
 * position fetch is made.
 */
package uk.co.quarator.iplayer.player

import app.result.Failure
import app.result.Result2
import app.result.Success
import uk.co.quarator.iplayer.player.metadata.MetadataLoader

class PlayableItemProviderImpl(
    private val playableItemMetadataRepository: MetadataLoader,
    private val playbackPositionRepository: ItemFetcher
) : PlayableItemLoader {

    override fun load(
        playableItemDescriptor: PlayableItemDescriptor,
        callback: (Result2<PlayableItem, MediaType>) -> Unit
    ) {
        playableItemMetadataRepository.loadMetadata(
            playableItemDescriptor.episodeId.id
        ) { playableItemMetadataResult ->
            when (playableItemMetadataResult) {
                is Success -> {
                    val playableItemMetadata = playableItemMetadataResult.success

                    // Needs the metadata duration, so the position fetch cannot start until
                    // metadata has loaded.
                    playbackPositionRepository.fetch(
                        playableItemDescriptor.episodeId.id,
                        playableItemMetadata.duration
                    ) { playbackPosition ->
                        val result: PlayableItem = PlayableItem(
                            playableItemDescriptor.episodeId.id,
                            playableItemMetadata.standardVersionState,
                            playableItemMetadata.episodeTitle,
                            playableItemMetadata.episodeSubtitle,
                            playableItemMetadata.masterBrand,
                            playableItemMetadata.mediaType,
                            playableItemMetadata.duration,
                            playableItemMetadata.audioDescribedVersionState,
                            playableItemMetadata.signLanguageVersionState,
                            playableItemMetadata.playbackThresholds,
                            playableItemMetadata.episodeImageUrl,
                            playbackPosition,
                            playableItemMetadata.creditsStartTime,
                            playableItemMetadata.nextItemMetadata
                        )
                        callback(Success(result))
                    }
                }

                is Failure -> {
                    // Rewrapped rather than passed through because the outer result's success type
                    // is PlayableItem, not the metadata type.
                    callback(Failure(playableItemMetadataResult.failure))
                }
            }
        }
    }
}
