/*
 * Sends a programme to one of three optional listeners. Unavailable is used when its preferred
 * version is not available. Not-downloaded is used when the repository has no download for its id,
 * or the download is in a not-downloaded state. Otherwise downloaded is called with the download
 * that was found. A listener that is not set makes its outcome a silent no-op. handle queries the
 * repository on every call, so the result follows its current state.
 */
package uk.co.quarator.iplayer.common.downloads;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.downloads.DownloadModel;
import uk.co.quarator.iplayer.downloads.DownloadRepository;

public class DownloadRouter {

    private DownloadRepository downloads;
    private DownloadedListener downloadedListener;
    private UnavailableListener unavailableListener;
    private NotDownloadedListener notDownloadedListener;

    public DownloadRouter(DownloadRepository downloadDownloadRepository) {
        this.downloads = downloadDownloadRepository;
    }

    private boolean isAvailable(Programme programme) {
        return programme.getPreferredVersion().isAvailable();
    }

    private boolean isNotDownloaded(DownloadModel download) {
        // A null lookup result counts as not downloaded, so a programme with no record still
        // reaches the not-downloaded listener.
        return download == null || DownloadStateMatchersKt.isNotDownloaded(download);
    }

    private void notifyDownloaded(DownloadModel download) {
        if (downloadedListener != null) {
            downloadedListener.onDownloaded(download);
        }
    }

    private void notifyUnavailable() {
        if (unavailableListener != null) {
            unavailableListener.onUnavailable();
        }
    }

    private void notifyNotDownloaded(Programme programme) {
        if (notDownloadedListener != null) {
            notDownloadedListener.onNotDownloaded(programme);
        }
    }

    public void handle(Programme programme) {
        if (isAvailable(programme)) {
            // The repository is looked up by programme id, and only for available programmes.
            DownloadModel download = downloads.findDownload(programme.getId());
            if (isNotDownloaded(download)) {
                notifyNotDownloaded(programme);
            } else {
                notifyDownloaded(download);
            }
        } else {
            notifyUnavailable();
        }
    }

    public void setDownloadedListener(DownloadedListener listener) {
        this.downloadedListener = listener;
    }

    public void setUnavailableListener(UnavailableListener unavailableListener) {
        this.unavailableListener = unavailableListener;
    }

    public void setNotDownloadedListener(NotDownloadedListener notDownloadedListener) {
        this.notDownloadedListener = notDownloadedListener;
    }

    /**
     * DownloadCallbackFactory adapts a failed-download presenter into this listener.
     */
    public interface DownloadedListener {
        void onDownloaded(DownloadModel download);
    }

    /**
     * DownloadsRefreshListenerFactory supplies one that shows an error message.
     */
    public interface UnavailableListener {
        void onUnavailable();
    }

    public interface NotDownloadedListener {
        void onNotDownloaded(Programme programme);
    }
}
