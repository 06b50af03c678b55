/*
 * Drives a download button view for one episode. A call to download first checks the connection
 * status: if it reports not connected, the view is hidden; otherwise a click handler is attached
 * and a DownloadListPresenter is configured for the episode. DownloadItemBinder then maps each
 * download state reported by that presenter onto a display method of the view. Clicks are passed
 * on to the ActionListener. pause and resume stop and restart observation on the presenter. The
 * nested factory builds every collaborator from a Context and a DownloadRepository.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.content.Context;
import android.view.View;

import app.resources.StringResources;

import uk.co.quarator.iplayer.common.downloads.list.PresenterFactory;
import uk.co.quarator.iplayer.common.ui.error.ConnectionStatus;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.downloads.ProgressPercentFormatter;
import uk.co.quarator.iplayer.downloads.details.DownloadFailedUiModelFactoryImpl;
import uk.co.quarator.iplayer.downloads.details.DownloadListPresenter;

public class DownloadButtonPresenter {

    /**
     * The view that receives the click listener and every status, message, progress and warning
     * update.
     */
    private final DownloadButtonView bindClick;
    private final DownloadListPresenter downloader;
    private final DownloadItemBinder progressMapper;
    private final ActionListener actions;
    /**
     * Read on each download call, so the hide-or-bind choice reflects the status at that moment.
     */
    private ConnectionStatus enabledCheck;

    public DownloadButtonPresenter(final DownloadButtonView bindClick,
                                   ActionListener actions,
                                   DownloadListPresenter downloader,
                                   DownloadItemBinder progressMapper,
                                   ConnectionStatus enabledCheck) {
        this.bindClick = bindClick;
        this.actions = actions;
        this.downloader = downloader;
        this.progressMapper = progressMapper;
        this.enabledCheck = enabledCheck;
    }

    private void bindClickListener() {
        // Registered again on every connected download call, so repeated calls replace the
        // listener rather than stacking handlers.
        bindClick.setClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        actions.onAction();
    }

    /**
     * An active ButtonState is shown as a status; an inactive one is replaced by a warning
     * labelled "Download".
     */
    private void onDownloadState(final uk.co.quarator.iplayer.common.downloads.ui.ButtonState downloadState) {
        if (downloadState.active) {
            bindClick.showStatus(downloadState);
        } else {
            bindClick.showWarning(new WarningState("Download"));
        }
    }

    /**
     * setListener must run before any bind call, because each bind method registers its callback
     * on the observers object stored by setListener.
     */
    private void startDownload(String episodeId, Boolean isDownloadable) {
        if (!enabledCheck.isConnected()) {
            bindClick.hide();
        } else {
            bindClickListener();
            // The returned observers object is the single place where all the per-state callbacks
            // below are attached.
            final DownloadListPresenter.DownloadObservers listener = downloader.configureFor(episodeId, isDownloadable);
            progressMapper.setListener(listener);
            // Each line pairs a download state with a view method, for example the preparing state
            // shows the "Downloading" message through showMessageActivated.
            progressMapper.bindDownloading(bindClick::showMessageActivated);
            progressMapper.bindRemoveFromQueue(bindClick::showActivatedMessage);
            progressMapper.bindPaused(bindClick::showProgress);
            progressMapper.bindDelete(bindClick::showMessageActivated);
            progressMapper.bindProgress(bindClick::showProgress);
            progressMapper.bindPending(bindClick::showLabel);
            progressMapper.bindDownloadAction(this::onDownloadState);
        }
    }

    /**
     * Only stops observation and leaves the bound callbacks in place, so resume can restart
     * updates without calling download again.
     */
    public void pause() {
        if (downloader != null) {
            downloader.stopObserving();
        }
    }

    public void resume() {
        if (downloader != null) {
            downloader.startObserving();
        }
    }


    /**
     * Public entry point. Every call re-runs the connection check, then either hides the view or
     * rebinds it for the given episode.
     */
    public void download(String episodeID, Boolean canBeDownloaded) {
        startDownload(episodeID, canBeDownloaded);
    }

    public static class DownloadButtonPresenterFactory {
        public static DownloadButtonPresenter create(Context context, DownloadButtonView bindClick, ActionListener action, DownloadRepository downloadRepository) {
            DownloadListPresenter downloader = PresenterFactory.createDownloadListPresenter(downloadRepository);
            // The progress_format string resource supplies the format pattern used for the
            // progress text.
            ProgressPercentFormatter reporter = new ProgressPercentFormatter(context.getString(StringResources.progress_format));
            DownloadFailedUiModelFactoryImpl failedUiModelFactory = new DownloadFailedUiModelFactoryImpl(context);
            DownloadItemBinder progressMapper = new DownloadItemBinder(reporter, downloadRepository, failedUiModelFactory);
            // The method reference makes the repository's isEnabled serve as the ConnectionStatus
            // check, so "connected" here means the repository reports itself enabled.
            return new DownloadButtonPresenter(bindClick, action, downloader, progressMapper, downloadRepository::isEnabled);
        }
    }
}
