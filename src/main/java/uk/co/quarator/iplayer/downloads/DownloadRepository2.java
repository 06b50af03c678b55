/*
 * Declares the store of download models kept alongside download-manager entities. Models are added
 * with their progress or with an error, and are found by item entity, by request entity or by
 * identifier string. The store also removes, pauses, resumes and updates them, and lists all
 * models or only the completed ones. The entity given to each lookup or update is what ties a
 * model back to its download-manager record.
 */
package uk.co.quarator.iplayer.downloads;

import java.util.List;

import uk.co.quarator.downloadmanager.DownloadEntity;
import uk.co.quarator.downloadmanager.DownloadManagerError;
import uk.co.quarator.downloadmanager.DownloadManagerPauseReason;
import uk.co.quarator.downloadmanager.DownloadProgress;

public interface DownloadRepository2 {
    DownloadModel addDownload(DownloadEntity download, DownloadProgress progress);
    DownloadModel addDownloadRequest(DownloadEntity download, DownloadManagerError<?> error);
    DownloadModel findDownloadByItem(DownloadEntity download);
    DownloadModel findDownloadByRequest(DownloadEntity downloadRequest);
    DownloadModel findDownloadByIdentifier(String url);

    DownloadModel removeDownload(DownloadEntity downloadRequest);

    void clearAll();

    void resumeAll();

    DownloadModel getDownload(DownloadEntity downloadRequest);

    void pauseAll();

    void removeDownloadById(String ID);

    DownloadModel updateDownload(DownloadEntity downloadRequest, DownloadManagerPauseReason pauseReason);

    List<DownloadModel> getDownloads();
    List<DownloadModel> getCompletedDownloads();

    /**
     * Queues a download of the requested episode.
     */
    void addListener(DownloadRequestModel requestModel);

    /**
     * Queues the failed download of the model again; retryListener hears of it once queued.
     */
    void updateStatus(DownloadModel model, DownloadEventSink retryListener);
}
