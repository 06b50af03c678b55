/*
 * Forwards each episode selection it receives as an EpisodeSelectionListener straight to a
 * PageViewNameTracker as a page view, passing all seven arguments unchanged and in the same order.
 */
package uk.co.quarator.iplayer.kids.episodestats

import app.pages.naming.PageViewNameTracker
import uk.co.quarator.iplayer.common.domain.BroadCastType
import uk.co.quarator.iplayer.common.episode.pagestats.listener.EpisodeSelectionListener

class EpisodeStatsReporter(
    private val episodePageStatsAdapter: PageViewNameTracker
) : EpisodeSelectionListener {
    override fun onEpisodeSelected(
        title: String,
        episodeTitle: String?,
        pid: String,
        seriesTitle: String?,
        type: BroadCastType,
        tleoId: String,
        category: String?
    ) {
        episodePageStatsAdapter.trackPage(
            title,
            episodeTitle,
            pid,
            seriesTitle,
            type,
            tleoId,
            category
        )
    }
}
