/*
 * Loads episode metadata, preferring a downloaded source over the remote repository. The remote
 * fetch runs only when no downloaded source exists, and its result is forwarded unchanged.
 */
package uk.co.quarator.iplayer.player.usecases.metadata

import app.result.Result2
import app.result.Success
import uk.co.quarator.iplayer.player.MediaType
import uk.co.quarator.iplayer.player.metadata.MetadataLoader
import uk.co.quarator.iplayer.player.metadata.PlayableItemMetadata
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataFetcher
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataSourceProvider

class RemoteAndDownloadPlayableItemMetadataRepository(
        private val remoteMetadataRepository: MetadataFetcher,
        private val downloadedMetadataRepository: MetadataSourceProvider) : MetadataLoader {

    override fun loadMetadata(episodeId: String, callback: (Result2<PlayableItemMetadata, MediaType>) -> Unit) {
        // The `let` block returns the callback's `Unit`, which is never null. So `run` only
        // executes when `sourceFor` returns null, and a downloaded hit reports success
        // synchronously without touching the remote repository.
        downloadedMetadataRepository.sourceFor(episodeId)?.let {
            callback(Success(it))
        } ?: run {
            remoteMetadataRepository.fetchMetadataWithType(episodeId) { result ->
                callback(result)
            }
        }
    }
}
