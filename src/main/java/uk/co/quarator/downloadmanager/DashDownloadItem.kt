package uk.co.quarator.downloadmanager

import java.net.URI

/**
 * What a [DownloadEntity] holds for one of its items: the item type, the item's URI (the source
 * for a file, the manifest for DASH media once it is downloaded) and its status.
 */
open class DashDownloadItem(val type: Int, val uri: URI, val status: Int) {

    internal open fun withStatus(status: Int, uri: URI = this.uri) = DashDownloadItem(type, uri, status)

    companion object {
        const val STATUS_QUEUED = 0
        const val STATUS_DOWNLOADING = 1
        const val STATUS_PAUSED = 2
        const val STATUS_FAILED = 3
        const val STATUS_COMPLETE = 4
    }
}
