/*
 * Reports a show page view for a given channel to the injected tracker.
 */
package app.shows

import app.player.events.PageTracker

class ShowPageTracker(private val pageViewReceiver: PageTracker) {

    /**
     * For the channel news, this yields iplayer.tv.shows.news.page.
     */
    private fun buildPageName(channel: String) = "iplayer.tv.shows.$channel.page"

    fun trackShowPage(channel: String) {
        val pageName = buildPageName(channel)
        pageViewReceiver.trackPageView(pageName, "channel", null)
    }

    private companion object
}
