/*
 * Forwards cancel and download to the wrapped LicenseDownloader, passing the listener and progress
 * callback through unchanged. Pause does nothing, so pausing a license item leaves any running
 * license download going.
 */
package uk.co.quarator.nativedrmtoolkit.download

import app.download.Progress
import uk.co.quarator.nativedrmcore.license.LicenseDownloader

class DefaultLicenseDownloaderWrapper(private val licenseDownloader: LicenseDownloader) : LicenseDownloaderWrapper {
    override fun cancel(vpid: String) {
        licenseDownloader.cancel(vpid)
    }

    override fun download(
        vpid: String,
        listener: LicenseDownloader.LicenseDownloadListener,
        onProgressUpdated: (Progress) -> Unit
    ) {
        licenseDownloader.download(vpid, listener, onProgressUpdated)
    }

    override fun pause(vpid: String) {
        // Pausing is a no-op for license downloads.
    }
}
