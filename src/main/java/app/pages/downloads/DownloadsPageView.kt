/*
 * Reports the downloaded-items page to the page tracker under a fixed name and type.
 */
package app.pages.downloads

import app.player.events.PageTracker

class DownloadsPageView(private val pageReceiver: PageTracker) {
    fun track() {
        pageReceiver.trackPageView("iplayer.tv.downloads.downloaded.page", "downloads", null)
    }

    private companion object
}
