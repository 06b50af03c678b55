/*
 * Gathers every episode of a series except the given one and reports them through a FetchCallback.
 * fetch launches a coroutine that loads page 1 and uses its total count to work out how many more
 * pages exist. It then loads those pages one after another, suspending on the callback-based
 * SeriesEpisodesFetcher for each. A page error is thrown as a private Throwable, caught in fetch
 * and reported through onError, and episodes from pages that already loaded are discarded.
 */
package uk.co.quarator.iplayer.common.episode.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import app.fetch.core.FetchCallback
import app.fetch.core.Fetcher
import uk.co.quarator.iplayer.common.fetching.FetcherError
import uk.co.quarator.iplayer.common.model.Programme

class MoreInSeriesDataProvider(
    episode: Programme,
    private val seriesEpisodesFetcherWrapper: SeriesEpisodesFetcher,
    private val coroutineScope: CoroutineScope = MainScope()
) : Fetcher<List<Programme>> {

    /**
     * Pages are requested by the episode's tleoId, not by its own id.
     */
    private val TLEO_ID: String = episode.tleoId
    private val EPISODE_ID = episode.id

    override fun fetch(listener: FetchCallback<List<Programme>>) {
        coroutineScope.launch {
            try {
                val landingPage: EpisodePage = fetchEpisodePage(LANDING_PAGE)
                // Integer division gives the number of extra pages. For example, 450 episodes give
                // (450 - 1) / 200 = 2, so pages 2 and 3 are fetched after page 1. 200 or fewer
                // give 0 and an empty range, so nothing more is fetched.
                val episodes: List<Programme> = landingPage.episodes + getEpisodesFromAdditionalPages((landingPage.totalEpisodeCountForSeries - 1) / PAGE_SIZE)

                // The current episode is removed only after all pages are joined, so it is dropped
                // whichever page it appears on.
                listener.onSuccess(episodes.excludeCurrentEpisode())
            } catch (e: EpisodePageFetcherErrorThrowable) {
                listener.onError(e.error)
            }
        }
    }

    override fun cancel() {
        // No-op
    }

    private fun List<Programme>.excludeCurrentEpisode() = filter { it.id != EPISODE_ID }

    /**
     * Each page is fetched only after the previous one returns, and its episodes are appended in
     * page order. For example, lastPageNumber 2 gives the range 2..3.
     */
    private suspend fun getEpisodesFromAdditionalPages(lastPageNumber: Int) =
        (LANDING_PAGE + 1..lastPageNumber + LANDING_PAGE).fold(mutableListOf<Programme>()) { episodes, page ->
            episodes.addAll(fetchEpisodePage(page).episodes)
            episodes
        }

    /**
     * suspendCoroutine holds the coroutine until SeriesPageCallback resumes it. The wrapper must
     * call exactly one callback method, once, because resuming a continuation twice throws.
     */
    private suspend fun fetchEpisodePage(pageNumber: Int) =
        suspendCoroutine<EpisodePage> { continuation ->
            seriesEpisodesFetcherWrapper.fetchEpisodes(TLEO_ID, pageNumber, SeriesPageCallback(continuation))
        }

    /**
     * Extends Throwable so the error can travel through resumeWithException and be caught by type
     * in fetch.
     */
    private class EpisodePageFetcherErrorThrowable(val error: FetcherError) : Throwable()

    private class SeriesPageCallback(private val continuation: Continuation<EpisodePage>) : FetchCallback<EpisodePage> {
        override fun onError(error: FetcherError) {
            continuation.resumeWithException(EpisodePageFetcherErrorThrowable(error))
        }

        override fun onSuccess(result: EpisodePage) {
            continuation.resume(result)
        }
    }

    companion object {
        /**
         * The page count worked out in fetch assumes that every page holds this many episodes.
         */
        private const val PAGE_SIZE = 200
        private const val LANDING_PAGE = 1
    }
}
