/*
 * Identifies the two downloads pages, the queue and the downloaded list.
 */
package uk.co.quarator.iplayer.common.downloads;

public enum DownloadsPage {
    QUEUE_PAGE,
    DOWNLOADED_PAGE
}
