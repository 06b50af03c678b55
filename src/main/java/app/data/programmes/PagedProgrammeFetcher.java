/*
 * Loads every page of a paged programme feed and delivers them as one list. load requests page 1,
 * and that page's callback works out how many pages remain and requests them all at once. A second
 * callback stores each arriving page by number and, once all have arrived, joins them in page
 * order. The page map, page count and consumer callback are instance state shared by these
 * callbacks.
 */
package app.data.programmes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.url.PageUrlFormatter;

import uk.co.quarator.iplayer.common.fetching.FetchCallback;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.fetching.FetcherFactory;
import uk.co.quarator.iplayer.common.model.Programme2;
import uk.co.quarator.iplayer.common.util.AppLogger;

public class PagedProgrammeFetcher {

    private static final String TAG = "a";

    private PageUrlFormatter urlFormatter;
    private FetcherFactory<PagedResult<Programme2>> fetcherFactory;
    private Map<Integer, List<Programme2>> pages;
    private FetchCallback<List<Programme2>> callback;
    /**
     * Total pages including page 1; stays -1 until page 1 reports more pages.
     */
    private int pageCount = -1;

    public PagedProgrammeFetcher(
            PageUrlFormatter urlFormatter,
            FetcherFactory<PagedResult<Programme2>> fetcherFactory
    ) {
        this.urlFormatter = urlFormatter;
        this.fetcherFactory = fetcherFactory;
    }

    /**
     * Each request gets a new fetcher from the factory.
     */
    private void fetchPage(int page) {
        String url = urlFormatter.formatPageUrl(page);

        if (page == 1) {
            fetcherFactory.create().fetch(url, firstPageCallback);
        } else {
            fetcherFactory.create().fetch(url, otherPagesCallback);
        }
    }

    private FetchCallback<PagedResult<Programme2>> firstPageCallback = new FetchCallback<PagedResult<Programme2>>() {
        @Override
        public void onError(FetcherError error) {
            AppLogger.error(TAG, "errorReceived:" + error);
            if (callback != null) {
                callback.onError(error);
            }
        }

        @Override
        public void onSuccess(PagedResult<Programme2> result) {
            // remaining pages after the first one, at 40 elements per page
            int otherPages = (int) Math.ceil(
                    (float) (result.getTotalElementCount() - result.getElements().size()) / 40
            );

            // Example: a total of 95 with 40 items on page 1 gives ceil(55 / 40) = 2, so pageCount
            // is 3 and pages 2 and 3 are requested; a total no larger than page 1's size delivers
            // page 1 alone.
            if (otherPages > 0) {
                pageCount = otherPages + 1;
                pages = new HashMap<>();
                pages.put(1, result.getElements());

                for (int i = 0; i < otherPages; i++) {
                    int page = i + 2;
                    fetchPage(page);
                }
            } else if (callback != null) {
                callback.onSuccess(result.getElements());
            }
        }
    };

    private FetchCallback<PagedResult<Programme2>> otherPagesCallback = new FetchCallback<PagedResult<Programme2>>() {
        @Override
        public void onError(FetcherError error) {
            AppLogger.error(TAG, "errorReceived:" + error);
            if (callback != null) {
                callback.onError(error);
            }
        }

        @Override
        public void onSuccess(PagedResult<Programme2> result) {
            // Keyed by the page number the result reports, so arrival order does not matter; a
            // repeated number overwrites its entry and does not grow the count.
            int page = result.getPageNumber();
            pages.put(page, result.getElements());
            // once every page has arrived, join them in page order
            if (pages.size() == pageCount) {
                List<Programme2> programmes = new ArrayList<>();
                for (int i = 1; i <= pageCount; i++) {
                    programmes.addAll(pages.get(i));
                }
                if (callback != null) {
                    callback.onSuccess(programmes);
                }
            }
        }
    };

    public void load(FetchCallback<List<Programme2>> callback) {
        this.callback = callback;
        fetchPage(1);
    }

    /**
     * Later results and errors are dropped, but requests already in flight are not cancelled.
     */
    public void clear() {
        this.callback = null;
    }
}
