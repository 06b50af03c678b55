/*
 * Passes received episodes to showSeriesEpisodes only when the list is non-empty and shouldUpdate,
 * fixed at construction, is true; otherwise nothing happens.
 */
package uk.co.quarator.iplayer.common.episode.presenter

import uk.co.quarator.iplayer.common.model.Programme

class ConditionalMoreEpisodesUpdater(
    private val moreEpisodesPresenter: EpisodesListener,
    private val shouldUpdate: Boolean
) : EpisodeListSink {

    override fun onEpisodesReceived(episodes: List<Programme>) {
        if (episodes.isNotEmpty() && shouldUpdate) {
            moreEpisodesPresenter.showSeriesEpisodes(episodes)
        }
    }
}
