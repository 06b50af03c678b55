/*
 * Turns stats reporting on or off by pointing the three gateways of an AnalyticsDispatcher either
 * at the sinks given at construction or at fresh no-op sinks.
 */
package app.stats.noop

import app.analytics2.AnalyticsDispatcher
import app.player.events.Enableable
import app.player.events.FlagListener
import app.player.tracking.ContentListener
import app.player.tracking.PageTrackingSink
import app.player.tracking.ResultHandler

class DefaultStatsClient(
    private val statsTracker: AnalyticsDispatcher,
    private val pageViewGateway: PageTrackingSink,
    private val avStatsGateway: ContentListener,
    private val userActionGateway: ResultHandler,
    private val statsClientToggle: FlagListener
) : Enableable {
    override fun setEnabled(isEnabled: Boolean) {
        // The toggle listener is told first, before any gateway is swapped.
        statsClientToggle.onEnabledChanged(isEnabled)
        if (isEnabled) {
            statsTracker.pageViewGateway = pageViewGateway
            statsTracker.avStatsGateway = avStatsGateway
            statsTracker.userActionGateway = userActionGateway
        } else {
            // Each disable call makes a new set of no-op sinks.
            statsTracker.pageViewGateway = NoOpPageViewSink()
            statsTracker.avStatsGateway = NoOpAvStatsSink()
            statsTracker.userActionGateway = NoOpUserActionSink()
        }
    }
}
