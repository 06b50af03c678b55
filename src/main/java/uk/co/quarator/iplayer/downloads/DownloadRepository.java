package uk.co.quarator.iplayer.downloads;

import java.util.List;

/**
 * Also takes download listeners and resume checks through its parent interfaces.
 */
public interface DownloadRepository extends DownloadEventListener, Resumable {
    DownloadModel findDownload(String pid);

    void clearAll();

    /**
     * Stops all downloads from running
     */
    void pauseAll();

    /**
     * Starts all suitable downloads running
     */
    void resumeAll();

    /**
     * When this is false, RepositoryDownloadLookup.findDownload returns null for every pid.
     */
    boolean isEnabled();

    List<DownloadModel> getActiveDownloads();

    List<DownloadModel> getCompletedDownloads();

    void removeDownload(String id);

    void registerObserver(DownloadRequestModel requestModel);

	void addDownload(DownloadModel download);

}
