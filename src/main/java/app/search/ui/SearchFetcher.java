/*
 * Runs a search. It reads the current query, puts it into the URL from UrlSource, and fetches and
 * parses the response through a FeedFetcher, passing the result or error to the caller's callback.
 * One FeedFetcher is kept for all calls and is cancelled before each new request.
 */
package app.search.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.feed.url.UrlSource;
import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.iplayer.common.fetching.FeedFetcher;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.parsing.Parser;

public class SearchFetcher implements Fetcher<SearchResponse> {

    private QueryProvider queryProvider;
    private UrlSource urlSource;
    private FeedFetcher<SearchResponse> fetcher;

    public SearchFetcher(Parser<SearchResponse> parser, UrlSource urlSource, QueryProvider queryProvider, HttpClient httpClient) {
        this.urlSource = urlSource;
        this.queryProvider = queryProvider;
        fetcher = new FeedFetcher<>(parser, httpClient);
    }

    @Override
    public void fetch(final FetchCallback<SearchResponse> callback) {

        String query = queryProvider.getQuery();

        // an empty query is answered with an empty response, without a request
        if (query == null || query.isEmpty()) {
            // The FeedFetcher is cancelled on this path as well as before a new request.
            fetcher.cancel();
            callback.onSuccess(new SearchResponse());
            return;
        }

        String url = urlSource.getUrl();

        try {
            // The query is URL-encoded as UTF-8 and replaces every {query} placeholder. URLEncoder
            // turns spaces into plus signs, so "doctor who" becomes "doctor+who".
            url = url.replace("{query}", URLEncoder.encode(query, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        fetcher.cancel();
        // The library's callback type is adapted to this package's FetchCallback by forwarding
        // both outcomes.
        fetcher.fetch(url, new uk.co.quarator.iplayer.common.fetching.FetchCallback<SearchResponse>() {
            @Override
            public void onError(FetcherError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(SearchResponse result) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void cancel() {

    }
}
