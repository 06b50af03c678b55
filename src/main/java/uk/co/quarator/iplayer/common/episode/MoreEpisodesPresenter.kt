/*
 * Passes the episode lists from the EpisodesListener callbacks to an EpisodeListCallback, along
 * with the click listener stored by setPresenter. setPresenter must have been given a non-null
 * listener before either show method runs, because both use listener!! and throw otherwise.
 */
package uk.co.quarator.iplayer.common.episode

import uk.co.quarator.iplayer.common.episode.presenter.EpisodeClickListener
import uk.co.quarator.iplayer.common.episode.presenter.EpisodesListener
import uk.co.quarator.iplayer.common.model.Programme

class MoreEpisodesPresenter(
    private val moreEpisodesView: EpisodeListCallback,
    private val onwardJourneyTitleDescriptor: LabelProvider
) : EpisodesListener {

    private var listener: EpisodeClickListener? = null

    override fun setPresenter(listener: EpisodeClickListener?) {
        this.listener = listener;
    }

    override fun showMoreEpisodes(episodes: List<Programme>) {
        moreEpisodesView.onEpisodesLoaded(episodes, listener!!)
    }

    override fun showSeriesEpisodes(episodes: List<Programme>) {
        // Goes to the titled list, labelled by onwardJourneyTitleDescriptor.label.
        moreEpisodesView.onEpisodesLoadedFor(onwardJourneyTitleDescriptor.label, episodes, listener!!)
    }
}
