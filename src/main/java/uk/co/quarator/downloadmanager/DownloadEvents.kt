package uk.co.quarator.downloadmanager

import uk.co.quarator.downloadmanager.errors.DownloadFailureReason

class DownloadProgress(val bytesDownloaded: Long, val totalBytes: Long)

/**
 * An item of a download failed; [type] tells a file failure (a [FileDownloadError]) from any other.
 */
class DownloadManagerError<T>(val type: Type, val error: T, val failureReason: DownloadFailureReason) {
    enum class Type { ITEM, FILE }
}

/**
 * Why the manager paused a download: [NETWORK] (a policy refused) or [STORAGE] (too little space).
 */
class DownloadManagerPauseReason(val reason: Int) {
    companion object {
        const val NETWORK = 0
        const val STORAGE = 1
    }
}
