/*
 * Records a page view of the downloads queue page through the injected page tracker; the shown
 * code only tracks.
 */
package app.page.downloads

import app.player.events.PageTracker

class DownloadsPageNavigator(private val pageViewReceiver: PageTracker) {
    fun showDownloadsQueue() {
        pageViewReceiver.trackPageView("iplayer.tv.downloads.queue.page", "downloads", null)
    }

    private companion object
}
