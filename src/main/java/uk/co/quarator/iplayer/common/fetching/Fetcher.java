/*
 * Starts loading a URL and reports the outcome through the given callback.
 */
package uk.co.quarator.iplayer.common.fetching;

public interface Fetcher<T> {
    void fetch(String url, FetchCallback<T> callback);
}
