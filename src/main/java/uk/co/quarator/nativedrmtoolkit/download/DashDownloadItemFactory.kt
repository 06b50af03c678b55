/*
 * Builds a DashDownloadItem per vpid, each sharing one downloader wrapper and one metadata store,
 * and registers it by vpid so downloader callbacks reach it. A later item for the same vpid takes
 * over that registration.
 */
package uk.co.quarator.nativedrmtoolkit.download

import java.net.URI
import uk.co.quarator.downloadmanager.DownloadItem
import uk.co.quarator.downloadmanager.DownloadItemProvider
import uk.co.quarator.nativedrmcore.assets.AssetMetadataProvider

/**
 * Creates [DashDownloadItem]s and registers each one for downloader events.
 */
class DashDownloadItemFactory(
    private val downloadKey: Int,
    private val dashDownloaderWrapper: DashDownloaderWrapper,
    private val dashAssetMetadataStore: AssetMetadataProvider,
    private val dashDownloadItemEventRegister: DashDownloadItemEventRegister
) : DownloadItemProvider {
    override fun createDownloadItem(vpid: String, uri: URI?): DownloadItem {
        return DashDownloadItem(vpid, downloadKey, dashDownloaderWrapper, uri, dashAssetMetadataStore).also {
            dashDownloadItemEventRegister.register(vpid, it)
        }
    }

    /**
     * This is the same key that the items report as their provider id.
     */
    override fun getProviderId(): Int {
        return downloadKey
    }
}
