/*
 * Adapts a license download to the DownloadItem contract and acts as its own
 * LicenseDownloadListener. Downloaded state and size come from the license store by vpid. Results
 * go to a weakly held listener and are dropped if no listener is set or it has been collected.
 */
package uk.co.quarator.nativedrmtoolkit.download

import app.download.Progress
import java.lang.ref.WeakReference
import java.net.URI
import uk.co.quarator.downloadmanager.DownloadFailure
import uk.co.quarator.downloadmanager.DownloadItem
import uk.co.quarator.downloadmanager.errors.DownloadFailureReason
import uk.co.quarator.nativedrmcore.license.LicenseDownloader
import uk.co.quarator.nativedrmcore.license.LicenseStore

class LicenseDownloadItem(
    private val vpid: String,
    private val downloadKey: Int,
    private val licenseDownloaderWrapper: LicenseDownloaderWrapper,
    private val licenseStore: LicenseStore
) : DownloadItem, LicenseDownloader.LicenseDownloadListener {
    private var listenerRef: WeakReference<DownloadItem.Listener>? = null

    override fun getProviderId(): Int = downloadKey

    override fun getUri(): URI = URI("dummy/uri/for/compilation/only")

    override fun isDownloaded(): Boolean = licenseStore.getLicenseSize(vpid) != null

    override fun cancel() {
        licenseDownloaderWrapper.cancel(vpid)
    }

    override fun download() {
        // A license already in the store is not fetched again: the listener gets progress of size
        // over size and then completion at once.
        if (!isDownloaded()) {
            val progressUpdated = { progress: Progress ->
                listenerRef?.get()?.onProgress(
                    this,
                    progress.bytesDownloaded.bytes,
                    progress.totalBytes.total
                )
                Unit
            }
            licenseDownloaderWrapper.download(vpid, this, progressUpdated)
        } else {
            getTotalBytes().let {
                listenerRef?.get()?.onProgress(this, it, it)
                listenerRef?.get()?.onComplete(this)
            }
        }
    }

    override fun onSuccess(payload: LicenseDownloader.LicensePayload) {
        // The payload is not read, so completion carries only this item.
        listenerRef?.get()?.onComplete(this)
    }

    override fun onError(licenseError: LicenseDownloader.LicenseError) {
        listenerRef?.get()?.onFailure(DownloadFailure(DownloadFailureReason.general, licenseError))
    }

    override fun setListener(listener: DownloadItem.Listener) {
        this.listenerRef = WeakReference(listener)
    }

    /**
     * Returns 0 when the store has no license size for this vpid.
     */
    override fun getTotalBytes(): Long = (licenseStore.getLicenseSize(vpid) ?: 0L)

    override fun pause() {
        licenseDownloaderWrapper.pause(vpid)
    }
}
