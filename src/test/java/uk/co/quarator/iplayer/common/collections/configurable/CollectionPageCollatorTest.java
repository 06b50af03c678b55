/*
 * Tests CollectionPageCollator with a fake page-fetcher factory that logs each request as
 * "page/limit" and keeps its callback by page number. The tests can then complete pages by hand,
 * in any order. page builds a CollectionPage holding ids p<first> to p<last> with a given total
 * count, and receiver collects the merged collections.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fetch.core.FetchCallback;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Identifiable;

/** A collection row loads its first page, then the pages left, and merges them in page order. */
@RunWith(RobolectricTestRunner.class)
public class CollectionPageCollatorTest {

    private final List<String> requests = new ArrayList<>();
    /**
     * Fully qualified because a different FetchCallback, from app.fetch.core, is imported for the
     * receiver.
     */
    private final Map<Integer, uk.co.quarator.iplayer.common.fetching.FetchCallback<CollectionPage>> pages = new HashMap<>();
    private final List<Collection> results = new ArrayList<>();

    /**
     * Every fetcher the factory makes writes into the same two fields; a second request for the
     * same page would replace the stored callback.
     */
    private final PageFetcherFactory fetchers = () -> (id, page, limit, callback) -> {
        requests.add(page + "/" + limit);
        pages.put(page, callback);
    };

    private final FetchCallback<Collection> receiver = new FetchCallback<Collection>() {
        @Override
        public void onSuccess(Collection result) {
            results.add(result);
        }

        @Override
        public void onError(FetcherError error) {
        }
    };

    private static CollectionPage page(int index, int count, int first, int last) {
        List<Identifiable> items = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            String id = "p" + i;
            // The id is copied into a local so the lambda can capture it, because the loop
            // variable changes.
            items.add(() -> id);
        }
        // count is the total size of the whole collection, not of this page, and it is what the
        // collator uses to decide how many pages to request.
        IblCollection collection = new IblCollection(items, false, count, null, "curated");
        return new CollectionPage() {
            @Override
            public int getPage() {
                return index;
            }

            @Override
            public Collection getCollection() {
                return collection;
            }
        };
    }

    private List<String> ids(Collection collection) {
        List<String> ids = new ArrayList<>();
        for (Identifiable item : collection.getCollectionElements()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void laterPagesArrivingOutOfOrderAreMergedInPageOrder() {
        // A limit of -1 leaves the merged collection uncapped, as the 45-item result below shows.
        new CollectionPageCollator("c1", -1, fetchers).fetch(receiver);
        pages.get(1).onSuccess(page(1, 45, 1, 20));
        // The first page reports 45 items; at 20 per page that is ceil(45/20) = 3 pages, so pages
        // 2 and 3 are requested only after page 1 arrives.
        assertEquals(List.of("1/20", "2/20", "3/20"), requests);

        pages.get(3).onSuccess(page(3, 45, 41, 45));
        // Nothing is delivered while page 2 is still outstanding.
        assertEquals(0, results.size());
        pages.get(2).onSuccess(page(2, 45, 21, 40));

        List<String> ids = ids(results.get(0));
        assertEquals(45, ids.size());
        assertEquals("p1", ids.get(0));
        // Index 20 is the first item of page 2, which shows that page 2 was placed before page 3
        // even though it arrived later.
        assertEquals("p21", ids.get(20));
        assertEquals("p45", ids.get(44));
    }

    @Test
    public void aLimitCapsTheRequestsAndTheMergedItems() {
        new CollectionPageCollator("c1", 25, fetchers).fetch(receiver);
        pages.get(1).onSuccess(page(1, 45, 1, 20));
        // With a limit of 25, two pages of 20 cover it, so page 3 is never requested.
        assertEquals(List.of("1/20", "2/20"), requests);

        pages.get(2).onSuccess(page(2, 45, 21, 40));
        // The two pages hold 40 items between them, cut to the limit of 25.
        assertEquals(25, ids(results.get(0)).size());
    }

    @Test
    public void aSinglePageCollectionIsDeliveredAtOnce() {
        new CollectionPageCollator("c1", 10, fetchers).fetch(receiver);
        pages.get(1).onSuccess(page(1, 8, 1, 8));
        // A limit of 10, below 20, becomes the per-page size of the first request; the count of 8
        // fits in that page, so no more requests follow and the result is delivered at once.
        assertEquals(List.of("1/10"), requests);
        assertEquals(8, ids(results.get(0)).size());
    }
}
