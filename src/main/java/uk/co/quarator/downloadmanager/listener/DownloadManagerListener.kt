package uk.co.quarator.downloadmanager.listener

import uk.co.quarator.downloadmanager.DownloadEntity
import uk.co.quarator.downloadmanager.DownloadManagerError
import uk.co.quarator.downloadmanager.DownloadManagerPauseReason
import uk.co.quarator.downloadmanager.DownloadProgress

/**
 * Called on the main thread. [onDownloadDeleted] tells that a download is (back) in the queue,
 * waiting its turn; [onDownloadRemoved] that it is gone.
 */
interface DownloadManagerListener {
    fun onDownloadProgress(downloadEntity: DownloadEntity, progress: DownloadProgress)
    fun onDownloadError(downloadEntity: DownloadEntity, downloadManagerError: DownloadManagerError<*>)
    fun onDownloadStarted(downloadEntity: DownloadEntity)
    fun onDownloadDeleted(downloadEntity: DownloadEntity)
    fun onDownloadFinished(downloadEntity: DownloadEntity)
    fun onDownloadRemoved(downloadEntity: DownloadEntity)
    fun onDownloadPaused(downloadEntity: DownloadEntity, downloadManagerPauseReason: DownloadManagerPauseReason)
}
