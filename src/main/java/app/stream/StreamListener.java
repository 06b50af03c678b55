/*
 * Receives a stream's outcomes: no results, a fetch error, or data.
 */
package app.stream;

import uk.co.quarator.iplayer.common.fetching.FetcherError;

public interface StreamListener<T> {
    void onEmpty();

    void onError(FetcherError error);

    void onData(T data);
}
