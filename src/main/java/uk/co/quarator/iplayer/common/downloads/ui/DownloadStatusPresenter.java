/*
 * Answers episode screens about a programme's download state by looking it up in the repository by
 * pid, and tells one subscribed screen to reload when that download is downloaded or removed. Only
 * one Refreshable is held, so subscribing again replaces the earlier one; unsubscribe drops the
 * repository registration for a pid but keeps the reference.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import app.tracking.model.PolicyConfig;
import uk.co.quarator.iplayer.common.downloads.DownloadStateMatchersKt;
import uk.co.quarator.iplayer.common.episode.android.EpisodeActions;
import uk.co.quarator.iplayer.common.episode.android.Refreshable;
import uk.co.quarator.iplayer.downloads.DownloadListener;
import uk.co.quarator.iplayer.downloads.DownloadModel;
import uk.co.quarator.iplayer.downloads.DownloadRepository;

public class DownloadStatusPresenter implements EpisodeActions, DownloadListener {

    private Refreshable listener;
    private DownloadRepository downloads;
    private PolicyConfig downloadService;

    public DownloadStatusPresenter(DownloadRepository downloads, PolicyConfig downloadService) {
        this.downloads = downloads;
        this.downloadService = downloadService;
    }

    @Override
    public boolean isDownloaded(DownloadEpisode e) {
        DownloadModel download = downloads.findDownload(e.getPid());
        return download != null && DownloadStateMatchersKt.isDownloaded(download);
    }

    @Override
    public void subscribe(String pid, Refreshable listener) {
        this.listener = listener;
        downloads.addEpisodeListener(this, pid);
    }

    @Override
    public void unsubscribe(final String pid) {
        downloads.removeEpisodeListener(this, pid);
    }

    @Override
    public void onDownloadError(DownloadModel download, String error) {
        if (listener != null) {
            // Reloads only when the download is now in the downloaded or removed state; any other
            // state is ignored.
            if (DownloadStateMatchersKt.isDownloaded(download) || DownloadStateMatchersKt.isRemoved(download)) {
                listener.loadEpisode();
            }
        }
    }

    @Override
    public DownloadEpisode refreshState(DownloadEpisode e) {
        DownloadModel download = downloads.findDownload(e.getPid());
        // With no download for the pid the episode comes back unchanged; otherwise a fresh one is
        // built from the model.
        return download != null
                ? EpisodeDownloadMapper.fromDownloadModel(download)
                : e;
    }

}
