/*
 * Lets a NamePageTracker act as a DismissListener, with each invoke() forwarding to track().
 */
package uk.co.quarator.iplayer.kids.profile.callbacks

import app.analytics.NamePageTracker

class ProfileNameStatsGateway(private val profileNameStatsAdapter: NamePageTracker) : DismissListener {
    override fun invoke() = profileNameStatsAdapter.track()
}
