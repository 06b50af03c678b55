/*
 * Holds a download repository, a dialog helper, a connectivity checker and a failed-download
 * message provider, all given at construction. Each create call builds a fresh failed-download
 * dialog presenter from the repository, the dialog helper and the message provider.
 */
package uk.co.quarator.iplayer.common.episode.download;

import uk.co.quarator.iplayer.common.downloads.ContextFailedDownloadMessageProvider;
import uk.co.quarator.iplayer.common.downloads.FailedDownloadDialogPresenter;
import uk.co.quarator.iplayer.common.downloads.ui.DialogHelper;
import uk.co.quarator.iplayer.common.util.ConnectivityChecker;
import uk.co.quarator.iplayer.downloads.DownloadRepository;

public class DownloadTaskFactory {
    private final DownloadRepository queue;
    private final DialogHelper notifier;
    private ConnectivityChecker preferences;
    private ContextFailedDownloadMessageProvider fileStore;

    public DownloadTaskFactory(DownloadRepository queue, DialogHelper notifier,
            ConnectivityChecker preferences, ContextFailedDownloadMessageProvider fileStore) {
        this.queue = queue;
        this.notifier = notifier;
        this.preferences = preferences;
        this.fileStore = fileStore;
    }

    /**
     * Returns a new presenter on every call; nothing is cached, so callers never share an
     * instance.
     */
    public FailedDownloadDialogPresenter create() {
        return new FailedDownloadDialogPresenter(queue, notifier, fileStore);
    }
}
