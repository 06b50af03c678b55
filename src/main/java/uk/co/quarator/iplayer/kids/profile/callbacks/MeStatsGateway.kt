/*
 * Adapts a MePageTracker to StepListener, so each invoke() calls track().
 */
package uk.co.quarator.iplayer.kids.profile.callbacks

import app.analytics.MePageTracker

class MeStatsGateway(private val meStatsAdapter: MePageTracker) : StepListener {
    override fun invoke() = meStatsAdapter.track()
}
