/*
 * Narrow seam over DashDownloader, where pause and resume take no vpid.
 */
package uk.co.quarator.nativedrmtoolkit.download

interface DashDownloaderWrapper {
    fun cancel(vpid: String)
    fun resume()
    fun download(vpid: String)
    fun pause()
}
