/*
 * Adapts a DASH asset download to the download manager's DownloadItem contract. Commands go to the
 * DashDownloaderWrapper, and state queries read the asset metadata store by vpid. The event router
 * calls the notify methods and setManifestUri, and these reach a weakly held listener.
 */
package uk.co.quarator.nativedrmtoolkit.download

import java.lang.ref.WeakReference
import java.net.URI
import uk.co.quarator.downloadmanager.DownloadFailure
import uk.co.quarator.downloadmanager.DownloadItem
import uk.co.quarator.nativedrmcore.assets.DashAssetMetadata
import uk.co.quarator.nativedrmcore.assets.AssetMetadataProvider
import uk.co.quarator.nativedrmcore.assets.DownloadState

class DashDownloadItem(
    private val vpid: String,
    private val downloadKey: Int,
    private val dashDownloaderWrapper: DashDownloaderWrapper,
    uri: URI?,
    private val dashAssetMetadataStore: AssetMetadataProvider
) : DownloadItem {
    /**
     * Without a uri, getUri returns this fixed value until setManifestUri stores the downloaded
     * manifest's URI.
     */
    private var manifestUri: URI = uri ?: URI("initial/placeholder/uri/for/download/manager")
    private var listenerRef: WeakReference<DownloadItem.Listener>? = null

    override fun getProviderId(): Int = downloadKey

    override fun getUri(): URI = manifestUri

    override fun isDownloaded(): Boolean {
        val assetMetadata: DashAssetMetadata? = dashAssetMetadataStore.getAssetStatus(vpid)
        // Null metadata, or any state other than COMPLETE, counts as not downloaded.
        return assetMetadata?.downloadState == DownloadState.COMPLETE
    }

    override fun cancel() {
        dashDownloaderWrapper.cancel(vpid)
    }

    override fun download() {
        val assetMetadata: DashAssetMetadata? = dashAssetMetadataStore.getAssetStatus(vpid)
        // An INCOMPLETE asset resumes the downloader, which takes no vpid. No metadata, or any
        // other state, starts a fresh download for this vpid.
        if (assetMetadata?.downloadState == DownloadState.INCOMPLETE) {
            dashDownloaderWrapper.resume()
        } else {
            dashDownloaderWrapper.download(vpid)
        }
    }

    fun notifyFailure(failure: DownloadFailure<*>) {
        listenerRef?.get()?.onFailure(failure)
    }

    fun notifyCompleted(downloadItem: DownloadItem) {
        listenerRef?.get()?.onComplete(downloadItem)
    }

    fun notifyProgress(
        bytesDownloaded: Long,
        totalBytes: Long
    ) {
        // If no listener is set, or the listener has been garbage collected, the update is
        // dropped.
        listenerRef?.get()?.onProgress(this, bytesDownloaded, totalBytes)
    }

    fun setManifestUri(manifestUri: URI) {
        this.manifestUri = manifestUri
    }

    override fun setListener(listener: DownloadItem.Listener) {
        this.listenerRef = WeakReference(listener)
    }

    override fun getTotalBytes(): Long {
        val assetMetadata: DashAssetMetadata? = dashAssetMetadataStore.getAssetStatus(vpid)
        // Reports 0 when the store has no metadata for this vpid.
        return assetMetadata?.totalBytes ?: 0L
    }

    override fun pause() {
        dashDownloaderWrapper.pause()
    }
}
