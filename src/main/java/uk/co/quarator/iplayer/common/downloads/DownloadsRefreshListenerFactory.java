/*
 * Builds a DownloadRouter.UnavailableListener that shows the dialog helper's error message when a
 * programme is unavailable.
 */
package uk.co.quarator.iplayer.common.downloads;

import uk.co.quarator.iplayer.common.downloads.ui.DialogHelper;

public class DownloadsRefreshListenerFactory {

    public static DownloadRouter.UnavailableListener createRefreshListener(final DialogHelper dialogHelper) {
        return () -> dialogHelper.showErrorMessage();
    }
}
