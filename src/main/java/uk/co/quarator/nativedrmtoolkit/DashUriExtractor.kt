/*
 * Looks up the DASH download item among a download entity's items and returns its URI, or throws
 * if none is present.
 */
package uk.co.quarator.nativedrmtoolkit

import java.net.URI
import uk.co.quarator.downloadmanager.DashDownloadItem
import uk.co.quarator.downloadmanager.DownloadEntity

class DashUriExtractor {

    fun extractDashUri(downloadEntity: DownloadEntity): URI {
        // A missing key gives null, which ends in the exception below.
        val dashDownloadItem = downloadEntity.downloadItems["dash-download"] as DashDownloadItem?

        return dashDownloadItem?.uri ?: throw IllegalStateException("Download Entity must contain a Dash Download Item")
    }
}
