/*
 * Renders a download's progress info as a display string.
 */
package uk.co.quarator.iplayer.downloads;

public interface ProgressFormatter {
    String formatProgress(BBCDownloadProgressInfo bbcDownloadProgressInfo);
}
