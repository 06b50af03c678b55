/*
 * Operations on stored download state. The mark methods record a lifecycle transition for an
 * entity and return the resulting DownloadModel; the pid lookups and list methods read state.
 */
package uk.co.quarator.iplayer.downloads;

import java.util.List;

import uk.co.quarator.downloadmanager.DownloadEntity;
import uk.co.quarator.downloadmanager.DownloadManagerError;
import uk.co.quarator.downloadmanager.DownloadProgress;

public interface DownloadQueries {
    DownloadModel updateProgress(DownloadEntity item, DownloadProgress progress);
    /**
     * The error's type parameter is left open, so any DownloadManagerError variant is accepted.
     */
    DownloadModel markFailed(DownloadEntity item, DownloadManagerError<?> error);
    DownloadModel markStarted(DownloadEntity item);
    DownloadModel getCurrentState(DownloadEntity item);
    DownloadModel getByEpisodeId(String pid);
    DownloadModel markPaused(DownloadEntity item);
    DownloadModel markDownloaded(DownloadEntity item);
    List<DownloadModel> getCompleted();
    DownloadModel markRemoved(DownloadEntity  item);
    List<DownloadModel> getIncomplete();
    boolean hasEpisode(String pid);
    String getVpid(String pid);
}
