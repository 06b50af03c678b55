/*
 * Records a search page view via the tracker, with the same "admin" argument as the safety lock
 * page.
 */
package app.page.search

import app.player.events.PageTracker

class SearchPageNavigator(private val pageViewReceiver: PageTracker) {
    fun showSearch() {
        pageViewReceiver.trackPageView("iplayer.tv.search.page", "admin", null)
    }

    private companion object
}
