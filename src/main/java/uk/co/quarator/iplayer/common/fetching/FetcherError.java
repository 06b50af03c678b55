/*
 * The two failure kinds a fetch can report to its callback.
 */
package uk.co.quarator.iplayer.common.fetching;

public enum FetcherError {
    FEED_LOAD_ERROR,
    NO_CONNECTION_ERROR
}
