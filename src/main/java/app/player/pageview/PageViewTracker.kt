/*
 * Turns a player page's episode details into a page name and page type and reports them to the
 * page tracker. The thumbnail, a counter built from the tleo id and title, and optional parent
 * clip metadata are sent along with them.
 */
package app.player.pageview

import app.player.events.CounterKind
import app.player.events.CounterMetadata
import app.player.events.PageTracker
import uk.co.quarator.iplayer.common.domain.BroadCastType

class PageViewTracker(private val pageViewReceiver: PageTracker) {
    fun trackPageView(title: String, series: String?, id: String, thumbnail: String?, type: BroadCastType, tleoId: String, parentClipAdid: String?) {
        val pageType = pageType(type)
        val pageName = buildPageName(title, series, id, type)

        // CounterMetadata is built only when parentClipAdid is non-null; otherwise null is sent.
        pageViewReceiver.trackPageView(pageName, pageType, thumbnail, CounterKind(tleoId, title), parentClipAdid?.let { CounterMetadata(it) })
    }

    /**
     * Simulcast episodes and webcasts share the player-live type; every other broadcast type is
     * reported as episode.
     */
    private fun pageType(broadcastType: BroadCastType): String {
        return when (broadcastType) {
            BroadCastType.SIMULCAST_EPISODE -> "player-live"
            BroadCastType.WEBCAST        -> "player-live"
            else                         -> "episode"
        }
    }

    private fun buildPageName(title: String, series: String?, id: String, broadcastType: BroadCastType): String {
        val broadcastTypeName = when (broadcastType) {
            BroadCastType.SIMULCAST_EPISODE -> "simulcast"
            BroadCastType.WEBCAST        -> "webcast"
            else                         -> "episode"
        }

        // The series gets its trailing dot here, so a null series adds no empty segment or doubled
        // dot.
        val seriesPrefix = series?.let { "$it." } ?: ""

        // Simulcast names leave out the title and series, so id p01 gives
        // iplayer.tv.player.simulcast.p01.page. Other types include them, so a webcast titled News
        // in series S2 with id p01 gives iplayer.tv.player.webcast.News.S2.p01.page, and a null
        // series gives iplayer.tv.player.webcast.News.p01.page.
        return when (broadcastType) {
            BroadCastType.SIMULCAST_EPISODE -> "iplayer.tv.player.$broadcastTypeName.$id.page"
            else -> "iplayer.tv.player.$broadcastTypeName.$title.$seriesPrefix$id.page"
        }
    }
}
