/*
 * Fetches a content section through a FeedFetcher from the URL a UrlSource provides. The
 * one-argument constructor builds a fetcher with the home feed parser, while the two-argument form
 * accepts any fetcher.
 */
package app.highlights;

import app.feed.url.UrlSource;

import uk.co.quarator.iplayer.common.fetching.FeedFetcher;
import uk.co.quarator.iplayer.common.fetching.FetchCallback;
import uk.co.quarator.iplayer.common.highlights.HighlightsParserLookup;
import uk.co.quarator.iplayer.common.model.ContentSection;
import uk.co.quarator.iplayer.common.model.FeedContext;

public class HighlightsFetcher {
    private FeedFetcher<ContentSection> fetcher;
    private UrlSource endpoint;

    public HighlightsFetcher(UrlSource endpoint) {
        this(new FeedFetcher<>(new HighlightsParserLookup().getParser(FeedContext.FeedType.HOME)), endpoint);
    }

    public HighlightsFetcher(FeedFetcher<ContentSection> fetcher, UrlSource endpoint) {
        this.fetcher = fetcher;
        this.endpoint = endpoint;
    }

    public void cancel() {
        fetcher.cancel();
    }

    public void fetch(FetchCallback<ContentSection> callback) {
        // The URL is read from the UrlSource at each fetch call, not when this object is
        // constructed.
        fetcher.fetch(endpoint.getUrl(), callback);
    }
}
