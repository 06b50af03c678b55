/*
 * Resolves a programme version id to a DASH stream URI through the media selector. fetch sends a
 * DASH-only request, and the anonymous callback picks one connection from the response, then
 * reports Success with its URL or a Failure that wraps the error. highQualityDownloadsEnabled is
 * read on each response, so a change takes effect for later results.
 */
package uk.co.quarator.iplayer.downloads

import app.download.Downloader
import app.download.Downloader.Error as DownloadError
import app.download.Downloader.DownloadResult
import java.net.URI
import uk.co.quarator.mediaselector.MediaSelectorCallback
import uk.co.quarator.mediaselector.MediaSelectorClient
import uk.co.quarator.mediaselector.MediaSelectorResponse
import uk.co.quarator.mediaselector.NoMediaException
import uk.co.quarator.mediaselector.MediaIdentifier
import uk.co.quarator.mediaselector.model.MediaItemConnection
import uk.co.quarator.mediaselector.model.MediaItem
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorError
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorIOException
import uk.co.quarator.mediaselector.request.MediaSelectorRequestConfigurationBuilder

class MediaSelectorStreamSource(
    private val mediaSelectorClient: MediaSelectorClient,
    private val highQualityDownloadsEnabled: () -> Boolean
) : Downloader {
    override fun fetch(vpid: String, onResult: (DownloadResult) -> Unit) {
        val configuration = MediaSelectorRequestConfigurationBuilder(MediaIdentifier.fromString(vpid))
            .withTransferFormats(listOf("dash"))
            .build()

        val listener = object : MediaSelectorCallback {

            override fun onResponse(response: MediaSelectorResponse) {
                try {
                    // High quality takes the first connection of the highest-bitrate item.
                    val mediaItemConnection: MediaItemConnection = if (highQualityDownloadsEnabled()) {
                        response.itemForHighestBitrate().connections.get(0)
                    } else {
                        // Otherwise the items are sorted highest bitrate first and the second one
                        // is used: with bitrates 5000, 3000 and 1500 this picks 3000. With fewer
                        // than two items, or no connections on the second, it falls back to the
                        // highest-bitrate item.
                        val sortedAudioItems = response.mediaItems.sortedWith(BitrateDescendingComparator())
                        val secondHighestAudioItem: MediaItem? = sortedAudioItems.getOrNull(1)
                        secondHighestAudioItem?.connections?.getOrNull(0)
                            ?: response.itemForHighestBitrate().connections.get(0)
                    }
                    onResult(DownloadResult.Success(URI(mediaItemConnection.url)))
                } catch (e: NoMediaException) {
                    onResult(DownloadResult.Failure(DownloadError(e)))
                }
            }

            override fun onError(mediaSelectorError: MediaSelectorError) {
                // IO errors use their message when present; all other errors report only the error
                // code name.
                val errorMessage = if (mediaSelectorError is MediaSelectorIOException) {
                    mediaSelectorError.message ?: mediaSelectorError.errorCode.name
                } else {
                    mediaSelectorError.errorCode.name
                }
                onResult(DownloadResult.Failure(DownloadError(Exception(errorMessage))))
            }
        }

        mediaSelectorClient.request(configuration, listener)
    }
}
