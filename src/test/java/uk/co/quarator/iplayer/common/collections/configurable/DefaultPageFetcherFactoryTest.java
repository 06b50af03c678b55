package uk.co.quarator.iplayer.common.collections.configurable;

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
import app.net.http.HttpClientDelegate;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.kids.configuration.ContentStandIn;

/**
 * A collection opened from the home feed loads its group-episodes pages from the stand-in at the
 * configured URL and joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultPageFetcherFactoryTest {

    /**
     * Replaced for each test, so its logged content requests cover only that test.
     */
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
    public void groupEpisodesFirstPageThenTheNextJoined() throws InterruptedException {
        List<Collection> results = new ArrayList<>();
        new CollectionPageCollator("g0001", -1, new DefaultPageFetcherFactory(standIn.iblConfig, new HttpClientDelegate()))
                .fetch(new FetchCallback<Collection>() {
                    @Override
                    public void onSuccess(Collection result) {
                        results.add(result);
                    }

                    @Override
                    public void onError(FetcherError error) {
                        // Turns any fetch error into an AssertionError instead of leaving the
                        // results empty.
                        throw new AssertionError(error);
                    }
                });
        // Returns once the collator has delivered the joined collection.
        ContentStandIn.idleUntil(() -> !results.isEmpty());

        // Page 1 is requested first, then page 2, each at 20 per page; with 36 episodes in the
        // group, two pages cover them all.
        assertEquals(List.of("GET /ibl/v1/groups/g0001/episodes?page=1&per_page=20",
                "GET /ibl/v1/groups/g0001/episodes?page=2&per_page=20"), standIn.contentRequests());
        Collection collection = results.get(0);
        assertEquals("Animal friends", collection.getTitle());
        List<Identifiable> episodes = collection.getCollectionElements();
        // 20 episodes from page 1 plus 16 from page 2.
        assertEquals(36, episodes.size());
        assertEquals("p0001001", episodes.get(0).getId());
        // Index 20 is the first episode of page 2, so page 2 follows page 1 in the merged list.
        assertEquals("p0001021", episodes.get(20).getId());
        // The last of the 36 episodes.
        assertEquals("p0005012", episodes.get(35).getId());
    }
}
