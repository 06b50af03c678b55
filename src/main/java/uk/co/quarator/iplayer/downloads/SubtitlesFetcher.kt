package uk.co.quarator.iplayer.downloads

import app.result.Result2
import java.net.URI
import uk.co.quarator.mediaselector.MediaSelectorClient
import uk.co.quarator.mediaselector.MediaIdentifier
import uk.co.quarator.mediaselector.request.MediaSelectorRequestConfigurationBuilder

/**
 * Looks up the captions URL for a programme version id by sending a DASH-only media selector
 * request. SubtitlesResponseListener then turns the response or error into the Result2 passed to
 * onResult.
 */
class SubtitlesFetcher(private val mediaSelectorClient: MediaSelectorClient) : UrlResolver {

    override fun resolve(vpid: String, onResult: (Result2<URI, DownloadFailure>) -> Unit) {
        val configuration = MediaSelectorRequestConfigurationBuilder(MediaIdentifier.fromString(vpid))
            .withTransferFormats(listOf("dash"))
            .build()
        mediaSelectorClient.request(configuration, SubtitlesResponseListener(onResult))
    }
}
