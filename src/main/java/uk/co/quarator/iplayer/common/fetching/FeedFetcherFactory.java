/*
 * Creates a new FeedFetcher on each call, sharing one parser and using the fetcher's default HTTP
 * client and thread-per-task executor.
 */
package uk.co.quarator.iplayer.common.fetching;

import uk.co.quarator.iplayer.common.parsing.Parser;

public class FeedFetcherFactory<T> implements FetcherFactory<T> {
    private Parser<T> parser;

    public FeedFetcherFactory(Parser<T> parser) {
        this.parser = parser;
    }

    @Override
    public Fetcher<T> create() {
        return new FeedFetcher<T>(parser);
    }

}
