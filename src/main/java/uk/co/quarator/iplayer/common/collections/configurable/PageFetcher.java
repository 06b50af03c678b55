/*
 * Contract for requesting one page of a collection, with the result or error delivered to the
 * callback.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import uk.co.quarator.iplayer.common.fetching.FetchCallback;

public interface PageFetcher {
    void fetchPage(String collectionId, int pageIndex, int pageLimit,
                   FetchCallback<CollectionPage> callback);
}
