package uk.co.quarator.iplayer.downloads;

import java.util.List;

import uk.co.quarator.downloadmanager.DownloadEntity;
import uk.co.quarator.downloadmanager.DownloadRequest;
import uk.co.quarator.downloadmanager.DownloadTransition;
import uk.co.quarator.downloadmanager.TypedDownloadRequest;

/**
 * Maps download-manager entities and requests to DownloadModel instances; most lookups and
 * mutations return the affected model.
 */
public interface DownloadRepository2 {
    DownloadModel addDownload(DownloadEntity download, DownloadRequest request);
    DownloadModel addDownloadRequest(DownloadEntity download, TypedDownloadRequest<?> request);
    DownloadModel findDownloadByItem(DownloadEntity download);
    DownloadModel findDownloadByRequest(DownloadEntity downloadRequest);
    DownloadModel findDownloadByIdentifier(String url);

    DownloadModel removeDownload(DownloadEntity downloadRequest);

    void clearAll();

    void resumeAll();

    DownloadModel getDownload(DownloadEntity downloadRequest);

    void pauseAll();

    void removeDownloadById(String ID);

    DownloadModel updateDownload(DownloadEntity downloadRequest, DownloadTransition downloadPageTransition);

    List<DownloadModel> getDownloads();
    List<DownloadModel> getCompletedDownloads();

    /**
     * Registers an observer for repository events.
     */
    void addListener(DownloadRepositoryEventObserver observer);

    /**
     * Moves the given model to newStatusToSet.
     */
    void updateStatus(DownloadModel model, DownloadStatus newStatusToSet);
}
