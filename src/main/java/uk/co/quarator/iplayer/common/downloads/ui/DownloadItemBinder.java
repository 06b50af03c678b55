/*
 * Turns download state notifications into UI values. setListener stores a
 * DownloadListPresenter.DownloadObservers. Each bind method then registers one state callback on
 * it, and that callback converts the DownloadModel into a ProgressUpdate, MessageState,
 * DownloadInfo or ButtonState and passes it to the Observer the caller supplied. Progress is read
 * from the model only when it is in the downloading state; in every other state it is zero. For
 * paused downloads, the Resumable queue decides which message appears.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import uk.co.quarator.iplayer.common.downloads.DownloadStateMatchersKt;
import uk.co.quarator.iplayer.downloads.BBCDownloadProgressInfo;
import uk.co.quarator.iplayer.downloads.DownloadModel;
import uk.co.quarator.iplayer.downloads.Observer;
import uk.co.quarator.iplayer.downloads.ProgressPercentFormatter;
import uk.co.quarator.iplayer.downloads.Resumable;
import uk.co.quarator.iplayer.downloads.details.DownloadInfo;
import uk.co.quarator.iplayer.downloads.details.DownloadInfoProvider;
import uk.co.quarator.iplayer.downloads.details.DownloadListPresenter;

public class DownloadItemBinder {

    /**
     * Consulted only for paused downloads, to choose between the storage message and the paused
     * message.
     */
    private final Resumable queue;
    /**
     * Null until setListener is called; every bind method dereferences it.
     */
    private DownloadListPresenter.DownloadObservers listener;
    private DownloadInfoProvider statusProvider;
    private final ProgressPercentFormatter stringFormatter;

    public DownloadItemBinder(ProgressPercentFormatter stringFormatter, 
                              Resumable queue, 
                              DownloadInfoProvider statusProvider) {
        this.statusProvider = statusProvider;
        this.stringFormatter = stringFormatter;
        this.queue = queue;
    }

    /**
     * Starts from an all-zero progress, so a model that is not downloading reports 0 percent. The
     * cast assumes isDownloading is true only for DownloadDownloading states.
     */
    private BBCDownloadProgressInfo progressInfo(DownloadModel model) {
        BBCDownloadProgressInfo progressInfo = new BBCDownloadProgressInfo(0, 0, 0);
        if(DownloadStateMatchersKt.isDownloading(model)){
            progressInfo = ((DownloadModel.DownloadState.DownloadDownloading) model.getDownloadState()).getProgress();
        }
        return progressInfo;
    }

    private void emitProgress(Observer<ProgressUpdate> progress, DownloadModel downloadmodel) {
        // progressInfo is evaluated twice, once for the text and once for the percentage, both
        // from the same model.
        String stringProgress = stringFormatter.formatProgress(progressInfo(downloadmodel));
        progress.onChanged(new ProgressUpdate(BBCDownloadProgressInfo.asPercentage(progressInfo(downloadmodel)), stringProgress));
    }

    /**
     * The model is ignored; the DownloadInfo is read from the provider at the moment the callback
     * fires.
     */
    private void emitState(Observer<DownloadInfo> progress, DownloadModel data) {
        progress.onChanged(statusProvider.getDownloadInfo());
    }

    private void emitStatus(Observer<ProgressUpdate> progress, DownloadModel data) {
        // If the queue cannot resume, the text is "Insufficient Storage"; otherwise it is
        // "Download Paused". Either way the percentage is that of the current progress.
        if (!queue.canResume()) {
            progress.onChanged(new ProgressUpdate(BBCDownloadProgressInfo.asPercentage(progressInfo(data)), "Insufficient Storage"));
        } else {
            progress.onChanged(new ProgressUpdate(BBCDownloadProgressInfo.asPercentage(progressInfo(data)), "Download Paused"));
        }
    }

    /**
     * Must be called before any bind method, and again with the new observers whenever the
     * presenter is reconfigured.
     */
    public void setListener(final DownloadListPresenter.DownloadObservers listener) {
        this.listener = listener;
    }

    public void bindDelete(final Observer<MessageState> labelText) {
        // The completed state maps to a fixed "Delete Download" message; the model is not
        // inspected.
        listener.setCompleteObserver(download -> labelText.onChanged(new MessageState("Delete Download")));
    }

    public void bindProgress(final Observer<ProgressUpdate> progressText) {
        listener.setDownloadingObserver(data -> emitProgress(progressText, data));
    }

    /**
     * Registers on the failed state, so this observer fires on failure and receives the provider's
     * DownloadInfo.
     */
    public void bindPending(final Observer<DownloadInfo> progressText) {
        listener.setFailedObserver(data -> emitState(progressText, data));
    }

    public void bindPaused(final Observer<ProgressUpdate> progressText) {
        listener.setPauseObserver(data -> emitStatus(progressText, data));
    }

    public void bindDownloading(final Observer<MessageState> messageText) {
        // The preparing state shows the fixed "Downloading" message, whatever the model contains.
        listener.setPreparingObserver(new Observer<DownloadModel>() {
            public void onChanged(DownloadModel data) {
                messageText.onChanged(new MessageState("Downloading"));
            }
        });
    }

    public void bindRemoveFromQueue(final Observer<MessageState> messageText) {
        listener.setQueueObserver(new Observer<DownloadModel>() {
            @Override
            public void onChanged(DownloadModel data) {
                messageText.onChanged(new MessageState("Remove From Queue"));
            }
        });
    }

    /**
     * The ready callback's value becomes the active flag directly. For removal, the flag comes
     * from the model's getCanBeDownloaded. Both produce a "Download" label.
     */
    public void bindDownloadAction(final Observer<ButtonState> downloadAction) {
        listener.setReadyObserver(active -> downloadAction.onChanged(new ButtonState("Download", active)));
        listener.setRemoveObserver(data -> downloadAction.onChanged(new ButtonState("Download", data.getCanBeDownloaded())));
    }

}
