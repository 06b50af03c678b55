/*
 * Lets a SelectPageTracker act as an ErrorListener, with each invoke() forwarding to track().
 */
package uk.co.quarator.iplayer.kids.profile.callbacks

import app.analytics.SelectPageTracker

class ProfileSelectStatsGateway(private val profileSelectStatsAdapter: SelectPageTracker) : ErrorListener {
    override fun invoke() = profileSelectStatsAdapter.track()
}
