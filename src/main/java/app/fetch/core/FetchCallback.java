/*
 * Receives a fetch's outcome, as a result or a FetcherError.
 */
package app.fetch.core;

import uk.co.quarator.iplayer.common.fetching.FetcherError;

public interface FetchCallback<T> {

    void onSuccess(T result);

    void onError(FetcherError error);

}
