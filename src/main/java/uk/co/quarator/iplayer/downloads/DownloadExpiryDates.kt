/*
 * Gets a download's expiry date by passing the entity's id to the injected DateParser's parseDate.
 */
package uk.co.quarator.iplayer.downloads

import uk.co.quarator.downloadmanager.DownloadEntity

class DownloadExpiryDates(private val nativeLicenseExpiryProvider: DateParser) :
    DownloadExpiryProvider {
    override fun getExpiryDate(entity: DownloadEntity) = nativeLicenseExpiryProvider.parseDate(entity.id)
}
