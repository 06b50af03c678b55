/*
 * Records a page view of the safety lock page through the tracker, passing "admin" and null.
 */
package app.page.safetylock

import app.player.events.PageTracker

class SafetyLockPageNavigator(private val pageViewReceiver: PageTracker) {
    fun showSafetyLock() {
        pageViewReceiver.trackPageView("iplayer.tv.safety_lock.page", "admin", null)
    }

    private companion object
}
