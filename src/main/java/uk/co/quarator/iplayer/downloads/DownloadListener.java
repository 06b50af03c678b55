/*
 * Lets a listener hear of a download's error together with its message.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadListener {
    void onDownloadError(DownloadModel model, String errorMessage);
}
