/*
 * Builds a download list presenter whose provider wraps the given repository; the same repository
 * is also passed straight to the presenter itself.
 */
package uk.co.quarator.iplayer.common.downloads.list;

import uk.co.quarator.iplayer.downloads.DownloadListProvider;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.downloads.details.DownloadListPresenter;

public class PresenterFactory {

    public static DownloadListPresenter createDownloadListPresenter(DownloadRepository parent) {
        return new DownloadListPresenter(new DownloadListProvider(parent), parent);
    }

}
