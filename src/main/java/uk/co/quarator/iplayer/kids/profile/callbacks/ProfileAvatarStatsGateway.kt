/*
 * Lets an AvatarPageTracker act as a CancelListener, with each invoke() forwarding to track().
 */
package uk.co.quarator.iplayer.kids.profile.callbacks

import app.analytics.AvatarPageTracker

class ProfileAvatarStatsGateway(private val profileAvatarStatsAdapter: AvatarPageTracker) : CancelListener {
    override fun invoke() = profileAvatarStatsAdapter.track()
}
