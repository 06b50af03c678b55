/*
 * Forwards loaded episodes to showMoreEpisodes, dropping empty lists so the presenter never
 * receives one.
 */
package uk.co.quarator.iplayer.common.episode.presenter

import uk.co.quarator.iplayer.common.model.Programme

class MoreEpisodesUpdater(private val moreEpisodesPresenter: EpisodesListener) {

    fun onEpisodesLoaded(episodes: List<Programme>) {
        if (episodes.isNotEmpty()) {
            moreEpisodesPresenter.showMoreEpisodes(episodes)
        }
    }
}
