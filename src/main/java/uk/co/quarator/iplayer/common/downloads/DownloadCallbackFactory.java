/*
 * Wraps a FailedDownloadDialogPresenter as a DownloadRouter.DownloadedListener, so the router's
 * downloaded outcome opens the failed-download dialog for that download.
 */
package uk.co.quarator.iplayer.common.downloads;

public class DownloadCallbackFactory {

    public static DownloadRouter.DownloadedListener adapt(final FailedDownloadDialogPresenter failedDownloadPresenter) {
        return download -> failedDownloadPresenter.showFailedDownloadDialog(download);
    }
}
