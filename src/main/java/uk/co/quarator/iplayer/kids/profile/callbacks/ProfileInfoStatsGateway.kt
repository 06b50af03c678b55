/*
 * Lets an InfoPageTracker act as a ReadyListener, with each invoke() calling track() once.
 */
package uk.co.quarator.iplayer.kids.profile.callbacks

import app.analytics.InfoPageTracker

class ProfileInfoStatsGateway(private val profileInfoStatsAdapter: InfoPageTracker) : ReadyListener {
    override fun invoke() {
        profileInfoStatsAdapter.track()
    }
}
