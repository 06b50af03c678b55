/*
 * Narrow seam over LicenseDownloader, where download takes a listener for the result and a
 * callback for progress updates.
 */
package uk.co.quarator.nativedrmtoolkit.download

import app.download.Progress
import uk.co.quarator.nativedrmcore.license.LicenseDownloader

interface LicenseDownloaderWrapper {
    fun cancel(vpid: String)
    fun download(
        vpid: String,
        listener: LicenseDownloader.LicenseDownloadListener,
        onProgressUpdated: (Progress) -> Unit
    )
    fun pause(vpid: String)
}
