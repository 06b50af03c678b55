/*
 * Reports one fixed page view name for the profile info screen to the injected PageTracker.
 */
package app.analytics

import app.player.events.PageTracker

class InfoPageTracker(private val pageViewReceiver: PageTracker) {
    private companion object;

    fun track() {
        pageViewReceiver.trackPageView("iplayer.tv.profile.info.page", "admin", null)
    }
}
