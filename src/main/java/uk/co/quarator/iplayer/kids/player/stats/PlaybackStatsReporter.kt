/*
 * Forwards play-start events from the playback event listener interface to a page-view tracker,
 * passing every argument through unchanged and in the same order. Playback-tracked events are
 * received but produce no tracking.
 */
package uk.co.quarator.iplayer.kids.player.stats

import uk.co.quarator.iplayer.common.domain.BroadCastType
import uk.co.quarator.iplayer.playback.PlaybackContentType
import uk.co.quarator.iplayer.playback.telemetry2.PlaybackEventListener
import app.player.pageview.PageViewTracker

class PlaybackStatsReporter(private val playbackStatsAdapter: PageViewTracker) : PlaybackEventListener {

    override fun onPlaybackTracked(
        id: String,
        title: String,
        showSynopsis: String?,
        playbackContentType: PlaybackContentType,
        isLiveEvent: Boolean,
        showImage: String?
    ) {
    }

    override fun onPlayStarted(
        title: String,
        progTitle: String?,
        id: String,
        locator: String?,
        type: BroadCastType,
        tleoId: String,
        brandTitle: String?
    ) {
        // All seven play-start arguments reach trackPageView in the order they arrive, and the
        // nullable ones are passed as they are.
        playbackStatsAdapter.trackPageView(
            title,
            progTitle,
            id,
            locator,
            type,
            tleoId,
            brandTitle
        )
    }
}
