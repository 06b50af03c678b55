/*
 * Builds page fetchers that turn a page request into a URL from the shared config and load it over
 * the shared HTTP client, parsing responses with CollectionPageParser.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import app.tracking.model.IblConfig;

import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.iplayer.common.fetching.FeedFetcher;

public class DefaultPageFetcherFactory implements PageFetcherFactory {
    private final IblConfig urlConfig;
    private final HttpClient httpClient;

    public DefaultPageFetcherFactory(IblConfig urlConfig, HttpClient httpClient) {
        this.urlConfig = urlConfig;
        this.httpClient = httpClient;
    }

    @Override
    public PageFetcher getPageFetcher() {
        // Each call creates a new fetcher, parser and feed fetcher; only the config and HTTP
        // client are shared between them.
        return new UrlPageFetcher(urlConfig, new FeedFetcher<CollectionPage>(new CollectionPageParser(), httpClient), new PageUrlBuilder());
    }
}
