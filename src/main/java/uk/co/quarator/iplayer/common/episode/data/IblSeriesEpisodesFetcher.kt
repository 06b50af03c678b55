/*
 * Adapts EpisodeFetcher to the SeriesEpisodesFetcher interface. Each request builds an
 * EpisodeFetcher from the stored config and passes it a callback. On success, that callback
 * converts the Ibl page to an EpisodePage before handing it on. On error, it passes the error
 * through unchanged.
 */
package uk.co.quarator.iplayer.common.episode.data

import app.data.programmes.EpisodeFetcher
import app.fetch.core.FetchCallback
import app.tracking.model.IblConfig
import uk.co.quarator.iplayer.common.fetching.FetcherError
import uk.co.quarator.iplayer.common.ibl.model.IblProgrammeEpisodePage

class IblSeriesEpisodesFetcher(private val iblConfig: IblConfig) : SeriesEpisodesFetcher {

    override fun fetchEpisodes(
        seriesId: String,
        page: Int,
        listener: FetchCallback<EpisodePage>
    ) {
        val iblEpisodePageCallback = IblEpisodePageCallback(listener)
        // A new EpisodeFetcher is made for every call, so no fetcher state is shared between
        // requests.
        EpisodeFetcher(iblConfig).fetchEpisodes(seriesId, page, iblEpisodePageCallback)
    }

    /**
     * Bridges two different FetchCallback types: it implements the common fetching one and
     * forwards to the app.fetch.core listener.
     */
    private class IblEpisodePageCallback(private val listener: FetchCallback<EpisodePage>) :
        uk.co.quarator.iplayer.common.fetching.FetchCallback<IblProgrammeEpisodePage> {
        override fun onError(errorType: FetcherError) {
            listener.onError(errorType)
        }

        override fun onSuccess(iblEpisodePage: IblProgrammeEpisodePage) {
            listener.onSuccess(iblEpisodePage.toEpisodePage())
        }
    }
}
