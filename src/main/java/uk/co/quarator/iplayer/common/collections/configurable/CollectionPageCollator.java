/*
 * Loads a collection page by page and hands its callback one collection that holds the gathered
 * elements. fetch stores the callback and asks for page 1. The shared PageListener sends the first
 * response to onFirstPage, which works out how many more pages are needed and requests them all at
 * once. It sends each later response to onLaterPage, which files it by page number; once every
 * expected page is in, the elements are joined in page order, cut at the limit and delivered.
 * Errors clear the map and go straight to the callback.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fetch.core.Fetcher;

import uk.co.quarator.iplayer.common.fetching.FetchCallback;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.util.AppLogger;

public class CollectionPageCollator implements Fetcher<Collection> {
    // fetches the first page, then requests the remaining pages and merges them in page order
    protected app.fetch.core.FetchCallback<Collection> callback;
    /**
     * One listener serves every page request, so first and later pages are told apart only by
     * whether the map is still empty.
     */
    protected FetchCallback<CollectionPage> pageListener = new PageListener();
    private String collectionId;
    private int limit;
    /**
     * Page elements keyed by page number starting at 1, so pages can arrive in any order and still
     * be merged in sequence.
     */
    private Map<Integer, List<Identifiable>> pagesByIndex = new HashMap<Integer, List<Identifiable>>();
    /**
     * Total number of expected pages including the first; stays -1 until the first page shows that
     * more are needed.
     */
    private int pageCount = -1;
    private final PageFetcherFactory fetcherFactory;

    public CollectionPageCollator(String collectionId, int limit, PageFetcherFactory fetcherFactory) {
        this.collectionId = collectionId;
        this.limit = limit;
        this.fetcherFactory = fetcherFactory;
    }

    private void onFirstPage(CollectionPage cp) {
        // A limit of -1 means no cap. Example: count 95 with limit 30 gives totalCount 30; the
        // first page brought 20, so itemsToFetch is 10, one more page of 20 is requested and
        // pageCount becomes 2.
        int totalCount = limit != -1 ? Math.min(cp.getCollection().getCount(), limit) : cp.getCollection().getCount();
        int itemsToFetch = totalCount - cp.getCollection().getCollectionElements().size();
        // at most 10 additional pages are requested
        int additionalPages = Math.min((int) Math.ceil(itemsToFetch / 20f), 10);
        // When nothing more is needed, the first page alone is delivered and the map stays empty.
        if (additionalPages > 0) {
            pageCount = additionalPages + 1;
            pagesByIndex.put(1, cp.getCollection().getCollectionElements());
            for (int i = 0; i < additionalPages; i++) {
                fetcherFactory.getPageFetcher().fetchPage(cp.getCollection().getId(), i + 2, 20, pageListener);
            }
        } else if (callback != null) {
            ConfigurableCollection configurableCollection = new ConfigurableCollection(cp.getCollection(), cp.getCollection().getCollectionElements());
            callback.onSuccess(configurableCollection);
        }
    }

    private void onLaterPage(CollectionPage cp) {
        int pageIndex = cp.getPage();
        // A page number seen again overwrites its entry instead of growing the map, so completion
        // still needs pageCount distinct pages.
        pagesByIndex.put(pageIndex, cp.getCollection().getCollectionElements());
        if (pagesByIndex.size() == pageCount) {
            List<Identifiable> pageElements = new ArrayList<Identifiable>();
            // Pages are read by number rather than by arrival order. The loops stop once the limit
            // is reached, which drops the surplus from later pages that were requested at full
            // size 20.
            for (int i = 1; i <= pageCount; i++) {
                if (!isUnderLimit(pageElements)) {
                    break;
                }
                List<Identifiable> collectionElements = pagesByIndex.get(i);
                for (int j = 0; j < collectionElements.size(); j++) {
                    if (!isUnderLimit(pageElements)) {
                        break;
                    }
                    pageElements.add(collectionElements.get(j));
                }
            }
            if (callback != null) {
                // Metadata comes from whichever page arrived last, paired with the merged
                // elements.
                ConfigurableCollection configurableCollection = new ConfigurableCollection(cp.getCollection(), pageElements);
                callback.onSuccess(configurableCollection);
            }
        }
    }

    private boolean isUnderLimit(List<Identifiable> pageElements) {
        return limit == -1 || (limit > -1 && pageElements.size() < limit);
    }

    @Override
    public void fetch(app.fetch.core.FetchCallback<Collection> callback) {
        this.callback = callback;
        int initialPageSize = 20;
        if (limit != -1) {
            initialPageSize = Math.min(initialPageSize, limit);
        }
        // The first page asks for 20 items, or fewer when the limit is smaller. For example, limit
        // 5 gives a page size of 5, and if those 5 come back no further pages are requested.
        fetcherFactory.getPageFetcher().fetchPage(collectionId, 1, initialPageSize, pageListener);
    }

    @Override
    public void cancel() {
        // TODO: need to store and pass cancel to each
    }

    private class PageListener implements FetchCallback<CollectionPage> {
        @Override
        public void onError(FetcherError error) {
            AppLogger.error("CollectionPageCollator", "errorReceived:" + error);
            pagesByIndex.clear();
            app.fetch.core.FetchCallback<Collection> callback = CollectionPageCollator.this.callback;
            if (callback != null) {
                callback.onError(error);
            }

        }

        @Override
        public void onSuccess(CollectionPage content) {
            if (pagesByIndex.size() == 0) {
                onFirstPage(content);
            } else {
                onLaterPage(content);
            }
        }
    }
}
