/*
 * Supplies Fetcher instances that produce results of type T.
 */
package uk.co.quarator.iplayer.common.fetching;

public interface FetcherFactory<T> {
    Fetcher<T> create();
}
