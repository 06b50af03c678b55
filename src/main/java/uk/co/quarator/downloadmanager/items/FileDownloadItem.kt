package uk.co.quarator.downloadmanager.items

import java.net.URI
import uk.co.quarator.downloadmanager.DashDownloadItem

/**
 * An item fetched from [uri] into the local file [localUri].
 */
class FileDownloadItem(type: Int, uri: URI, status: Int, val localUri: URI) : DashDownloadItem(type, uri, status) {
    override fun withStatus(status: Int, uri: URI) = FileDownloadItem(type, uri, status, localUri)
}
