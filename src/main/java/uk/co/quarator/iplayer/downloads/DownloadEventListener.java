package uk.co.quarator.iplayer.downloads;

public interface DownloadEventListener {
    /**
     * Adds and removes a listener, for one episode's downloads or for all downloads.
     */
    void removeEpisodeListener(DownloadListener listener, String pid);

    void addListener(DownloadListener listener);

    void removeListener(DownloadListener listener);

    void addEpisodeListener(DownloadListener listener, String pid);
}
