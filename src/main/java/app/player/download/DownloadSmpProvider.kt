/*
 * Resolves a downloaded episode into an offline media source for the player wrapper, throwing when
 * the download cannot be played.
 */
package app.player.download

import uk.co.quarator.iplayer.downloads.DownloadLookup
import uk.co.quarator.iplayer.downloads.DownloadModel
import uk.co.quarator.iplayer.downloads.DownloadPlaybackMetadata
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.DownloadProvider
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.InvalidDownloadStateForPlayback
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.MediaSource
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.MissingDownloadException

internal class DownloadSmpProvider(private val downloadRetriever: DownloadLookup) : DownloadProvider {
    override fun getDownload(episodeId: String): MediaSource {
        // Any state other than DownloadCompleted throws InvalidDownloadStateForPlayback. No
        // isDownloaded check is made first, so whatever findDownload does for an unknown id
        // applies here.
        val state = downloadRetriever.findDownload(episodeId).downloadState as? DownloadModel.DownloadState.DownloadCompleted ?: throw InvalidDownloadStateForPlayback()
        // A completed download whose metadata is not LocalPlaybackMetadata throws
        // MissingDownloadException instead, which keeps the two failures distinguishable.
        val playbackMetaData = state.downloadPlaybackMetadata as? DownloadPlaybackMetadata.LocalPlaybackMetadata ?: throw MissingDownloadException()
        // The URI path, media file path, downloads directory and licence blob are copied in that
        // order into the offline source.
        return MediaSource.OfflineMediaSource(playbackMetaData.uriPath, playbackMetaData.mediaFilePath, playbackMetaData.downloadsDirectory, playbackMetaData.licenseBlob)
    }
}
