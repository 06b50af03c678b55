/*
 * Decides whether a download model passes a filter; true means it is accepted.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadFilter {
    boolean accepts(DownloadModel download);
}
