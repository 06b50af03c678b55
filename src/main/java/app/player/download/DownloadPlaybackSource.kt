/*
 * Supplies player metadata for an episode from local downloads, returning null when the episode is
 * not downloaded.
 */
package app.player.download

import uk.co.quarator.iplayer.downloads.DownloadLookup
import uk.co.quarator.iplayer.player.metadata.PlayableItemMetadata
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataSourceProvider

internal class DownloadPlaybackSource(private val downloadRetriever: DownloadLookup) : MetadataSourceProvider {
    override fun sourceFor(episodeId: String): PlayableItemMetadata? {
        // findDownload is only reached after isDownloaded confirms the episode; otherwise null
        // is returned.
        return if (downloadRetriever.isDownloaded(episodeId)) {
            // Mapping through toPlayerItem means the metadata reports MediaType.DOWNLOAD with a
            // millisecond-scaled duration.
            downloadRetriever.findDownload(episodeId).toPlayerItem()
        } else {
            null
        }
    }
}
