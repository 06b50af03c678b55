package uk.co.quarator.downloadmanager

import java.net.URI

/**
 * Makes the items of one type; the type is the provider id that request items name.
 */
interface DownloadItemProvider {
    fun getProviderId(): Int
    fun createDownloadItem(id: String, uri: URI?): DownloadItem
}
