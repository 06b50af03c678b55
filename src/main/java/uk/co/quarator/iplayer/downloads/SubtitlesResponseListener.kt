/*
 * Converts a media selector reply into a captions URI result. The first captions connection gives
 * Success, while missing captions and request errors give different DownloadFailure kinds.
 */
package uk.co.quarator.iplayer.downloads

import app.result.Failure
import app.result.Result2
import app.result.Success
import java.net.URI
import uk.co.quarator.mediaselector.MediaSelectorCallback
import uk.co.quarator.mediaselector.MediaSelectorResponse
import uk.co.quarator.mediaselector.NoCaptionsException
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorError

internal class SubtitlesResponseListener(
    private val onResult: (Result2<URI, DownloadFailure>) -> Unit
) : MediaSelectorCallback {

    override fun onResponse(response: MediaSelectorResponse) {
        try {
            val mediaItemConnection = response.captionsItem().connections.get(0)
            onResult(Success(URI(mediaItemConnection.url)))
        } catch (e: NoCaptionsException) {
            // Missing captions are reported as Permissive, using the exception message or a fixed
            // fallback text.
            onResult(Failure(DownloadFailure.Permissive(e.message ?: "No subtitles available")))
        }
    }

    override fun onError(mediaSelectorError: MediaSelectorError) {
        // Any request error is Terminal and carries only the error code name.
        onResult(Failure(DownloadFailure.Terminal(mediaSelectorError.errorCode.name)))
    }
}
