/*
 * Reports the home page view with a fixed page name and type, passing null for the third argument.
 */
package app.pages.home

import app.player.events.PageTracker
import app.player.events.ResultCallback2

class HomePageView(
        private val pageReceiver: PageTracker,
        private val userActionReceiver: ResultCallback2
) {

    companion object

    fun track() {
        pageReceiver.trackPageView("iplayer.tv.home.page", "index-home", null)
    }
}
