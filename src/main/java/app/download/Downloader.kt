/*
 * Contract for fetching a URL and reporting, through a callback, either a URI for the payload or
 * an Error wrapping a throwable.
 */
package app.download

import java.net.URI

interface Downloader {
    fun fetch(
        url: String,
        callback: (DownloadResult) -> Unit
    )

    sealed class DownloadResult {
        data class Success(val payload: URI) : DownloadResult()
        data class Failure(val error: Error) : DownloadResult()
    }

    data class Error(val throwable: Throwable)
}
