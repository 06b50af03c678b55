/*
 * Fetches one collection page. It builds the page URL from the config through PageUrlBuilder, then
 * passes that URL and the caller's callback to the FeedFetcher, which parses the response into a
 * CollectionPage.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import app.tracking.model.IblConfig;

import uk.co.quarator.iplayer.common.fetching.FeedFetcher;
import uk.co.quarator.iplayer.common.fetching.FetchCallback;

public class UrlPageFetcher implements PageFetcher {
    private FeedFetcher<CollectionPage> fetcher;
    private PageUrlBuilder urlBuilder;
    private IblConfig urlConfig;

    public UrlPageFetcher(IblConfig urlConfig, FeedFetcher<CollectionPage> fetcher,
                          PageUrlBuilder urlBuilder) {
        this.fetcher = fetcher;
        this.urlBuilder = urlBuilder;
        this.urlConfig = urlConfig;
    }

    @Override
    public void fetchPage(String collectionId, int pageIndex, int pageLimit,
                          FetchCallback<CollectionPage> callback) {
        String url = buildUrl(collectionId, pageIndex, pageLimit);
        fetcher.fetch(url, callback);
    }

    /**
     * Kept separate and protected so a subclass can change only how the URL is made while
     * fetchPage stays the same.
     */
    protected String buildUrl(String collectionId, int pageIndex, int pageLimit) {
        return urlBuilder.buildUrl(collectionId, pageIndex, pageLimit, urlConfig);
    }

}
