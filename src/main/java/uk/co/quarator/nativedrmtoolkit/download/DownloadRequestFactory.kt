/*
 * Builds download requests that always contain a DASH item and a license item alongside any
 * caller-supplied items. The two reserved keys are checked first, and the caller's map is copied
 * before they are added.
 */
package uk.co.quarator.nativedrmtoolkit.download

import uk.co.quarator.downloadmanager.DownloadRequest
import uk.co.quarator.downloadmanager.DownloadRequestItem

class DownloadRequestFactory(
    private val dashRequestId: Int,
    private val licenseRequestId: Int
) {
    fun createDownloadRequest(
        vpid: String,
        additionalDownloadRequestItems: Map<String, DownloadRequestItem>,
        customData: Map<String, String>
    ): DownloadRequest {
        if (additionalDownloadRequestItems.containsKey("dash-download")) {
            throw IllegalArgumentException("Key dash-download is reserved for internal use. Please use another key.")
        }
        if (additionalDownloadRequestItems.containsKey("license-download")) {
            throw IllegalArgumentException("Key license-download is reserved for internal use. Please use another key.")
        }
        // For example, {"subtitles": x} yields three entries: subtitles, dash-download and
        // license-download, with the last two having a null uri.
        val downloadRequestItems = additionalDownloadRequestItems.toMutableMap()
        downloadRequestItems.put("dash-download", DownloadRequestItem(dashRequestId, null))
        downloadRequestItems.put("license-download", DownloadRequestItem(licenseRequestId, null))
        return DownloadRequest2(vpid, downloadRequestItems, customData)
    }

    companion object
}
