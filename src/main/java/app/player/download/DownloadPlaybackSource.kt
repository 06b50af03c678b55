package app.player.download

import uk.co.quarator.iplayer.downloads.DownloadLookup
import uk.co.quarator.iplayer.player.metadata.PlayableItemMetadata
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataSourceProvider

internal class DownloadPlaybackSource(private val downloadRetriever: DownloadLookup) : MetadataSourceProvider {
    override fun sourceFor(episodeId: String): PlayableItemMetadata? {
        // retrieveDownload is only reached after isDownloaded confirms the episode; otherwise null
        // is returned.
        return if (downloadRetriever.isDownloaded(episodeId)) {
            downloadRetriever.retrieveDownload(episodeId).toPlayerItem()
        } else {
            null
        }
    }
}
