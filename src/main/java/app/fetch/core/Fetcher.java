/*
 * Runs a fetch that reports through a FetchCallback, and can be cancelled.
 */
package app.fetch.core;

public interface Fetcher<T> {

    void fetch(FetchCallback<T> callback);

    void cancel();

}
