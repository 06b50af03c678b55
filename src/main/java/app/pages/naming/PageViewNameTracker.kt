/*
 * Turns programme details into a page-view call: the broadcast type picks both a name segment and
 * a page type, and the counter kind and optional metadata are sent along with it.
 */
package app.pages.naming

import app.player.events.CounterKind
import app.player.events.CounterMetadata
import app.player.events.PageTracker
import uk.co.quarator.iplayer.common.domain.BroadCastType

class PageViewNameTracker(private val pageReceiver: PageTracker) {

    /**
     * For title "news", master brand "one", pid "p1" and WEBCAST this gives
     * "iplayer.tv.webcast.news.one.p1.page"; a null master brand drops that segment together with
     * its dot.
     */
    private fun buildPageName(title: String, masterBrand: String?, pid: String, broadcastType: BroadCastType) =
            "iplayer.tv.${getBroadcastType(broadcastType)}.$title.${masterBrand?.let { "$masterBrand." } ?: ""}$pid.page"

    private fun getBroadcastType(aodCap: BroadCastType) =
            when (aodCap) {
                BroadCastType.WEBCAST -> "webcast"
                BroadCastType.SIMULCAST_EPISODE -> "simulcast"
                else -> "episode"
            }

    /**
     * Both live types map to player-live, and every other type falls back to episode, as in
     * getBroadcastType.
     */
    private fun getAudioVideo(aodCap: BroadCastType) =
            when (aodCap) {
                BroadCastType.SIMULCAST_EPISODE, BroadCastType.WEBCAST -> "player-live"
                else -> "episode"
            }

    fun trackPage(title: String, masterBrand: String?, pid: String, mapping: String?, type: BroadCastType, tleoId: String, counterName: String?) {
        val audioVideo = getAudioVideo(type)
        val pageName = buildPageName(title, masterBrand, pid, type)
        val counterKind = CounterKind(tleoId, title)
        val counterMetadata = counterName?.let { CounterMetadata(it) }
        pageReceiver.trackPageView(pageName, audioVideo, mapping, counterKind, counterMetadata)
    }

    private companion object
}
