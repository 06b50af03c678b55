package uk.co.quarator.nativedrmtoolkit.download

import uk.co.quarator.downloadmanager.DownloadRequest
import uk.co.quarator.downloadmanager.DownloadRequestItem

/**
 * @property vpid                 the id for the download
 * @property downloadRequestItems the items of the download request, by key
 */
class DownloadRequest2(
    private val vpid: String,
    private val downloadRequestItems: Map<String, DownloadRequestItem>,
    private val customData: Map<String, String>

) : DownloadRequest {

    /**
     * Returns the map as given, not a copy. When built by the factory, it holds the caller's
     * entries plus the two reserved ones.
     */
    override fun getItems(): Map<String, DownloadRequestItem> {
        return downloadRequestItems
    }

    override fun getCustomData(): Map<String, String> {
        return customData
    }

    override fun getId(): String {
        return vpid
    }
}
