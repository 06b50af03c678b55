/*
 * Tests MoreInSeriesDataProvider without a network by giving it a lambda SeriesEpisodesFetcher
 * that records each request and answers at once from canned pages run through
 * IblProgrammeEpisodePageParser and toEpisodePage. An unconfined coroutine scope lets the whole
 * fetch finish within the fetch call, so the assertions need no waiting. The count field in each
 * page is what tells the provider how many pages to read.
 */
package uk.co.quarator.iplayer.common.episode.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.fetch.core.FetchCallback;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeParser;
import uk.co.quarator.iplayer.common.ibl.parsers.IblProgrammeEpisodePageParser;
import uk.co.quarator.iplayer.common.model.Programme;

/**
 * "More in series" reads every programme-episodes page of the episode's tleo and leaves out the
 * episode itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreInSeriesDataProviderTest {

    /**
     * Builds one programme_episodes page; count is the total across every page, not the number of
     * elements here, and every element shares tleo b1.
     */
    private static String page(int count, String... ids) {
        StringBuilder elements = new StringBuilder();
        for (String id : ids) {
            // Comma only between elements, so no ids gives an empty array.
            if (elements.length() > 0) {
                elements.append(',');
            }
            elements.append("{\"id\": \"").append(id).append("\", \"tleo_id\": \"b1\"}");
        }
        return "{\"programme_episodes\": {\"elements\": [" + elements + "], \"count\": " + count + "}}";
    }

    @Test
    public void allPagesJoinedWithoutTheCurrentEpisode() {
        // 250 episodes at 200 a page: page 1 and one more page.
        String[] pages = {page(250, "p1", "p2", "p3"), page(250, "p201", "p202")};
        List<String> requested = new ArrayList<>();
        // pageNumber is 1-based, hence the minus one; a request for a third page would index past
        // the array and fail the test.
        SeriesEpisodesFetcher pageSource = (seriesId, pageNumber, callback) -> {
            requested.add(seriesId + "/" + pageNumber);
            callback.onSuccess(EpisodePageMapperKt.toEpisodePage(
                    new IblProgrammeEpisodePageParser().parse(pages[pageNumber - 1])));
        };
        // The current episode p2 sits in the middle of page 1, so removal has to work inside a
        // page, not just at its ends.
        Programme current = new EpisodeParser().parse(
                JsonParser.parseString("{\"id\": \"p2\", \"tleo_id\": \"b1\", \"tleo_type\": \"series\"}"));

        List<String> ids = new ArrayList<>();
        // Unconfined runs the coroutine on the calling thread until it first suspends; with the
        // fetcher answering at once, results arrive before fetch returns.
        new MoreInSeriesDataProvider(current, pageSource, CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()))
                .fetch(new FetchCallback<List<Programme>>() {
                    @Override
                    public void onSuccess(List<Programme> result) {
                        for (Programme programme : result) {
                            ids.add(programme.getId());
                        }
                    }

                    @Override
                    public void onError(FetcherError error) {
                        throw new AssertionError(error.toString());
                    }
                });

        // A count of 250 at 200 a page needs exactly two pages, both for series b1.
        assertEquals(List.of("b1/1", "b1/2"), requested);
        // Elements from both pages in page order, with p2 removed.
        assertEquals(List.of("p1", "p3", "p201", "p202"), ids);
    }
}
