/*
 * Forwards three kinds of tracking calls to three separate gateways: page views go to the
 * page-tracking sink, player content events to the content listener, and user actions to the
 * result handler. Each override passes its arguments on unchanged. The gateways are mutable
 * properties, so assigning a new one redirects every later call.
 */
package app.analytics2

import app.player.events.CounterKind
import app.player.events.CounterMetadata
import app.player.events.PageTracker
import app.player.events.PlayerEvent
import app.player.events.ResultCallback2
import app.player.events.TrackingListener
import app.player.tracking.ContentListener
import app.player.tracking.PageTrackingSink
import app.player.tracking.ResultHandler

class AnalyticsDispatcher(var pageViewGateway: PageTrackingSink, var avStatsGateway: ContentListener, var userActionGateway: ResultHandler) : PageTracker, TrackingListener, ResultCallback2 {

    override fun trackPageView(counterName: String, contentType: String, pipelineChannel: String?, counterKind: CounterKind?, extra: CounterMetadata?) {
        pageViewGateway.trackPageView(counterName, contentType, pipelineChannel, counterKind, extra)
    }

    override fun onContent(event: PlayerEvent) {
        avStatsGateway.onContent(event)
    }

    override fun onResult(userAction: UserAction) {
        userActionGateway.onResult(userAction)
    }
}
