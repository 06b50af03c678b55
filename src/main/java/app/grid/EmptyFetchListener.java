/*
 * Receives search-response stream events and discards them: the empty, error and data callbacks
 * all do nothing.
 */
package app.grid;

import app.search.ui.SearchResponse;
import app.stream.StreamListener;

import uk.co.quarator.iplayer.common.fetching.FetcherError;

public class EmptyFetchListener implements StreamListener<SearchResponse> {
    @Override
    public void onEmpty() {

    }

    @Override
    public void onError(FetcherError error) {

    }

    @Override
    public void onData(SearchResponse data) {

    }
}
