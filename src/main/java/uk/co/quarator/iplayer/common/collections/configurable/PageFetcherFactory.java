/*
 * Supplies a PageFetcher each time a page is requested.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

public interface PageFetcherFactory {
    PageFetcher getPageFetcher();
}
