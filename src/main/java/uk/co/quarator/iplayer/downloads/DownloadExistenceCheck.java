/*
 * Answers whether a download already exists for the given pid.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadExistenceCheck {
    boolean hasDownload(String pid);
}
