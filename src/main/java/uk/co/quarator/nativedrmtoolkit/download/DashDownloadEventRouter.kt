/*
 * Routes DashDownloader callbacks, keyed by vpid, to the DashDownloadItem registered for that
 * vpid. The router holds items only weakly, so events for an item that has been garbage collected
 * are silently dropped. Success and failure both remove the vpid, and later callbacks for it are
 * ignored.
 */
package uk.co.quarator.nativedrmtoolkit.download

import app.download.Progress
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import uk.co.quarator.downloadmanager.DownloadFailure
import uk.co.quarator.downloadmanager.errors.DownloadFailureReason
import uk.co.quarator.nativedrmcore.assets.DashDownloader

class DashDownloadEventRouter : DashDownloader.DownloadListener, DashDownloadItemEventRegister {

    private var pendingDownloads = LinkedHashMap<String, WeakReference<DashDownloadItem>>()

    override fun register(vpid: String, dashDownloadItem: DashDownloadItem) {
        // A second registration for the same vpid replaces the first.
        pendingDownloads[vpid] = WeakReference(dashDownloadItem)
    }

    override fun onProgress(vpid: String, progress: Progress) {
        pendingDownloads[vpid]?.get()?.apply {
            notifyProgress(progress.bytesDownloaded.bytes, progress.totalBytes.total)
        }
    }

    override fun onSuccess(vpid: String, payload: DashDownloader.Payload) {
        pendingDownloads[vpid]?.get()?.apply {
            // Set before completion is reported, so the listener reads the final manifest URI from
            // getUri.
            setManifestUri(payload.manifestUri)
            val totalSize = payload.size.size
            notifyProgress(totalSize, totalSize)
            notifyCompleted(this)
            removeDownloadItem(vpid, this)
        }
    }

    override fun onFailure(vpid: String, error: DashDownloader.DownloadError) {
        pendingDownloads[vpid]?.get()?.apply {
            notifyFailure(DownloadFailure(DownloadFailureReason.general, error))
            removeDownloadItem(vpid, this)
        }
    }

    fun removeDownloadItem(vpid: String, dashDownloadItem: DashDownloadItem) {
        pendingDownloads.remove(vpid)
    }
}
