/*
 * Reports a fixed settings page view, with content type admin, to the injected tracker.
 */
package app.settings

import app.player.events.PageTracker

class SettingsPageTracker(private val pageViewReceiver: PageTracker) {

    fun trackSettingsPage() {
        val settingsPageName = "iplayer.tv.settings.page"
        val contentType = "admin"
        // Leaves the remaining parameters at the defaults that PageTracker declares.
        pageViewReceiver.trackPageView(settingsPageName, contentType, null)
    }

    private companion object
}
