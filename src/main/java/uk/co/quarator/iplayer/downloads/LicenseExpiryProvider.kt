/*
 * Reads a download's expiry date from its stored license; a missing license, or one that is not an
 * ExpiringLicense, gives null.
 */
package uk.co.quarator.iplayer.downloads

import java.util.Date
import uk.co.quarator.nativedrmcore.license.License
import uk.co.quarator.nativedrmtoolkit.DownloadedLicenseProvider

class LicenseExpiryProvider(
    private val downloadedLicenseProvider: DownloadedLicenseProvider
) : DateParser {

    override fun parseDate(id: String): Date? = downloadedLicenseProvider.getLicenseBlocking(id)?.let {
        when (it) {
            is License.ExpiringLicense -> it.expiryDate
            else -> null
        }
    }
}
