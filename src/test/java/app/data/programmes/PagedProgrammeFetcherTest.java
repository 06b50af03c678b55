/*
 * Runs the channel-programmes fetcher from PagedFetcherFactory against the ContentStandIn server.
 * It checks the one GET it sends and the shows parsed from the reply. A new server is started
 * before each test and stopped after it.
 */
package app.data.programmes;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.fetching.FetchCallback;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme2;
import uk.co.quarator.iplayer.kids.configuration.ContentStandIn;

/** A channel's shows come from the stand-in at the configured channel programmes URL. */
@RunWith(RobolectricTestRunner.class)
public class PagedProgrammeFetcherTest {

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
    public void channelProgrammesWithTheirLatestEpisode() throws InterruptedException {
        List<Programme2> shows = new ArrayList<>();
        // Takes the configured base URL, the endpoint key and the channel id. The asserted request
        // shows page 1 of 40, with one child item per show.
        new PagedFetcherFactory().createFetcher(standIn.iblConfig.getBaseUrl(), "channel_programmes", "channel_b")
                .load(new FetchCallback<List<Programme2>>() {
                    @Override
                    public void onSuccess(List<Programme2> result) {
                        shows.addAll(result);
                    }

                    @Override
                    public void onError(FetcherError error) {
                        // Throwing here means a fetch error fails the test instead of leaving the
                        // wait below to spin.
                        throw new AssertionError(error);
                    }
                });
        // The load completes asynchronously, so the test idles until the callback has added shows.
        ContentStandIn.idleUntil(() -> !shows.isEmpty());

        assertEquals(List.of("GET /ibl/v1/channels/channel_b/programmes?page=1&per_page=40&initial_child_count=1"),
                standIn.contentRequests());
        assertEquals(3, shows.size());
        // The second show is checked; its first child item is the show's latest episode.
        Programme2 zoo = shows.get(1);
        assertEquals("Secret Zoo", zoo.getDisplayTitle());
        assertEquals(12, zoo.getCount());
        assertEquals("Big Kids", zoo.getMasterBrandTitle());
        assertEquals("p0005012", zoo.getItems().get(0).getId());
    }
}
