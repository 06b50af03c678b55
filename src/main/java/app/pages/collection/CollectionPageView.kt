/*
 * Reports the curated collection page to the page tracker under a fixed name and type.
 */
package app.pages.collection

import app.player.events.PageTracker

class CollectionPageView(private val pageReceiver: PageTracker) {
    fun track() {
        pageReceiver.trackPageView("iplayer.tv.collection.page", "list-curated", null)
    }

    private companion object
}
