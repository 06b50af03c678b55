/*
 * Receives a fetch outcome: either a parsed result or one FetcherError.
 */
package uk.co.quarator.iplayer.common.fetching;

public interface FetchCallback<T> {
    void onSuccess(T result);

    void onError(FetcherError error);
}
