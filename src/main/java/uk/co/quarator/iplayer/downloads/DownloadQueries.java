package uk.co.quarator.iplayer.downloads;

import java.util.List;

import uk.co.quarator.downloadmanager.DownloadEntity;
import uk.co.quarator.downloadmanager.DownloadError;
import uk.co.quarator.downloadmanager.DownloadProgress;

/**
 * State-change methods take a download-manager entity and return a DownloadModel. Lookups take a
 * pid.
 */
public interface DownloadQueries {
    DownloadModel onProgress(DownloadEntity item, DownloadProgress progress);
    DownloadModel onError(DownloadEntity item, DownloadError<?> error);
    DownloadModel markQueued(DownloadEntity item);
    DownloadModel markDownloading(DownloadEntity item);
    DownloadModel findDownload(String pid);
    DownloadModel markPaused(DownloadEntity item);
    DownloadModel markCompleted(DownloadEntity item);
    List<DownloadModel> getDownloads();
    DownloadModel markRemoved(DownloadEntity  item);
    List<DownloadModel> getActiveDownloads();
    boolean hasDownload(String pid);
    String getTitle(String pid);
}
