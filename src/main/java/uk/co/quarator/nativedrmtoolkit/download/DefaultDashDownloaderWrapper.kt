/*
 * Forwards each call unchanged to the wrapped DashDownloader, so DashDownloadItem depends only on
 * the interface. Pause and resume act on the whole downloader.
 */
package uk.co.quarator.nativedrmtoolkit.download

import uk.co.quarator.nativedrmcore.assets.DashDownloader

class DefaultDashDownloaderWrapper(private val dashDownloader: DashDownloader) : DashDownloaderWrapper {
    override fun cancel(vpid: String) {
        dashDownloader.cancel(vpid)
    }

    override fun resume() {
        dashDownloader.resume()
    }

    override fun download(vpid: String) {
        dashDownloader.download(vpid)
    }

    override fun pause() {
        dashDownloader.pause()
    }
}
