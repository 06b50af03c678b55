/*
 * Builds a stats bundle around a single dispatcher that forwards to the given gateways, paired
 * with a default stats client.
 */
package app.analytics2

import app.player.events.FlagListener
import app.player.events.StatsBundle
import app.stats.noop.DefaultStatsClient
import app.player.tracking.ContentListener
import app.player.tracking.PageTrackingSink
import app.player.tracking.ResultHandler

fun createAnalytics(
        pageViewGateway: PageTrackingSink,
        avStatsGateway: ContentListener,
        userActionGateway: ResultHandler,
        statsClientToggle: FlagListener): StatsBundle {

    val dispatcher = AnalyticsDispatcher(
            pageViewGateway,
            avStatsGateway,
            userActionGateway)

    // The client receives both the dispatcher and the raw gateways, along with the toggle
    // listener.
    val client = DefaultStatsClient(
            dispatcher,
            pageViewGateway,
            avStatsGateway,
            userActionGateway,
            statsClientToggle)

    // The same dispatcher fills the first three slots because it implements the page, content and
    // result interfaces.
    return StatsBundle(dispatcher, dispatcher, dispatcher, client)
}
