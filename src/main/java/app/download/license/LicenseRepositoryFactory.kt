/*
 * Returns a new LicenseDownloadStore for the given directory, exposed only as the LicenseStore
 * interface.
 */
package app.download.license

import app.download.DownloadDirectory
import uk.co.quarator.nativedrmcore.license.LicenseStore

fun createLicenseStore(downloadDirectory: DownloadDirectory): LicenseStore {
    return LicenseDownloadStore(downloadDirectory)
}
