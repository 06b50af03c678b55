/*
 * Creates a LicenseDownloadItem per vpid, each with its own wrapper from the factory function but
 * all sharing one license store. The uri argument is not used, and priority doubles as the
 * provider id.
 */
package uk.co.quarator.nativedrmtoolkit.download

import java.net.URI
import uk.co.quarator.downloadmanager.DownloadItem
import uk.co.quarator.downloadmanager.DownloadItemProvider
import uk.co.quarator.nativedrmcore.license.LicenseStore

class LicenseDownloadItemProvider(
    private val priority: Int,
    private val licenseCoreDownloaderWrapperFactory: () -> LicenseDownloaderWrapper,
    private val licenseStore: LicenseStore
) : DownloadItemProvider {
    override fun createDownloadItem(vpid: String, uri: URI?): DownloadItem {
        return LicenseDownloadItem(vpid, priority, licenseCoreDownloaderWrapperFactory(), licenseStore)
    }

    override fun getProviderId(): Int {
        return priority
    }
}
