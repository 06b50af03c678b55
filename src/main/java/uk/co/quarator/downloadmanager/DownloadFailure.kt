package uk.co.quarator.downloadmanager

import java.io.IOException
import java.net.URI
import uk.co.quarator.downloadmanager.errors.DownloadFailureReason

/**
 * Why an item failed, with the error that it met.
 */
open class DownloadFailure<T>(val failureReason: DownloadFailureReason, val error: T)

class DownloadError<T>(failureReason: DownloadFailureReason, error: T) : DownloadFailure<T>(failureReason, error)

class DownloadException(val id: String, cause: IOException) : Exception("Download $id failed: ${cause.message}", cause)

/**
 * The failure of a file written to [fileUri].
 */
class FileDownloadError(val fileUri: URI, val exception: Exception)
