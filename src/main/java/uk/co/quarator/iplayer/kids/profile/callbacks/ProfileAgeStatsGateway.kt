/*
 * Lets an AgeProfilePageTracker act as a CompleteListener, with each invoke() forwarding to
 * track().
 */
package uk.co.quarator.iplayer.kids.profile.callbacks

import app.analytics.AgeProfilePageTracker

class ProfileAgeStatsGateway(private val profileAgeStatsAdapter: AgeProfilePageTracker) : CompleteListener {
    override fun invoke() = profileAgeStatsAdapter.track()
}
