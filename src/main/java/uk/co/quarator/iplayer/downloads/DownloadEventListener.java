package uk.co.quarator.iplayer.downloads;

public interface DownloadEventListener {
    /**
     * Lifecycle callbacks, each passing the listener that the event concerns.
     */
    void onDownloadStarted(DownloadListener listener, String pid);

    void onDownloadCancelled(DownloadListener listener);

    void onDownloadRemoved(DownloadListener listener);

    void onDownloadFailed(DownloadListener listener, String reason);
}
