/*
 * Starts a ContentStandIn server before each test and stops it after, then asks an
 * EpisodeListFetcher built from the server's iblConfig for one episode's recommendations. The
 * callback fills the list asynchronously, so the test idles until the list has entries before
 * checking the single request sent and the returned ids in order.
 */
package uk.co.quarator.iplayer.common.episode.android;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.fetch.core.FetchCallback;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.configuration.ContentStandIn;

/** An episode's recommendations come from the stand-in at the configured recommendations URL. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeListFetcherTest {

    private ContentStandIn standIn;

    @Before
    public void setUp() throws IOException {
        standIn = ContentStandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void recommendationsForAnEpisode() throws InterruptedException {
        List<Programme> recommended = new ArrayList<>();
        // The 3 passed here does not appear in the request, which still asks for page 1 with 200
        // per page.
        new EpisodeListFetcher(standIn.iblConfig).fetchEpisodeList("p0004003", 3, new FetchCallback<List<Programme>>() {
            @Override
            public void onSuccess(List<Programme> result) {
                recommended.addAll(result);
            }

            @Override
            public void onError(FetcherError error) {
                // Any error fails the test instead of leaving the list empty.
                throw new AssertionError(error);
            }
        });
        // The wait ends only when the list has entries, so a successful but empty result would
        // never satisfy it.
        ContentStandIn.idleUntil(() -> !recommended.isEmpty());

        // Always the first page, 200 long.
        assertEquals(List.of("GET /ibl/v1/episodes/p0004003/recommendations?page=1&per_page=200&api_key=stand-in-key"),
                standIn.contentRequests());
        List<String> ids = new ArrayList<>();
        for (Programme programme : recommended) {
            ids.add(programme.getId());
        }
        // The latest episode of each other programme sharing a category (stories, science).
        assertEquals(List.of("p0002008", "p0003205", "p0006010"), ids);
        assertEquals("Moon Lullabies", recommended.get(0).getTitle());
    }
}
