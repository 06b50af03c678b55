/*
 * Builds a DownloadRouter that reacts to an episode's download state. Not-downloaded episodes go
 * to EpisodeDownloadAction, which is gated by a playback action chain holding a connectivity
 * check. Downloaded ones go to the failed-download dialog presenter, and unavailable ones get a
 * refresh listener. The pieces made in one call share a single DialogHelper and a single
 * ConnectivityService, and each call to create builds them afresh.
 */
package uk.co.quarator.iplayer.kids.downloads;

import android.content.Context;

import uk.co.quarator.iplayer.common.downloads.ContextFailedDownloadMessageProvider;
import uk.co.quarator.iplayer.common.downloads.DownloadCallbackFactory;
import uk.co.quarator.iplayer.common.downloads.DownloadRouter;
import uk.co.quarator.iplayer.common.downloads.DownloadsRefreshListenerFactory;
import uk.co.quarator.iplayer.common.downloads.EpisodeDownloadAction;
import uk.co.quarator.iplayer.common.downloads.FailedDownloadDialogPresenter;
import uk.co.quarator.iplayer.common.downloads.observer.DownloadObserver;
import uk.co.quarator.iplayer.common.downloads.ui.DialogHelper;
import uk.co.quarator.iplayer.common.episode.download.DownloadTaskFactory;
import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityChangeBroadcastReceiver;
import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityService;
import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.downloads.ImageUrlProvider;
import uk.co.quarator.iplayer.playback.PlaybackActionChain;

public class DownloadsFactory {
    private final Context context;
    private final DownloadRepository downloadsRepository;
    private final DownloadObserver episodeProvider;

    public DownloadsFactory(Context context,
                            DownloadRepository downloadsRepository,
                            DownloadObserver episodeProvider) {
        this.context = context;
        this.downloadsRepository = downloadsRepository;
        this.episodeProvider = episodeProvider;
    }

    public DownloadRouter create() {
        DialogHelper dialogHelper = new DialogHelper(context);
        // This single service feeds both the chain's connectivity check and the download task
        // factory.
        ConnectivityService connectivityChecker = new ConnectivityService(context, new ConnectivityChangeBroadcastReceiver());
        ConnectivityCheck connectivityCheck = new ConnectivityCheck(connectivityChecker);
        PlaybackActionChain chain = new PlaybackActionChain();
        // The connectivity check is the only action added to this chain here; it answers at
        // registration with onReady or onFailure according to the current connection.
        chain.addAction(connectivityCheck);
        FailedDownloadDialogPresenter failedDownloadDialogPresenter = new DownloadTaskFactory(downloadsRepository, dialogHelper, connectivityChecker, new ContextFailedDownloadMessageProvider(context)).create();
        DownloadRouter downloadRouter = new DownloadRouter(downloadsRepository);
        downloadRouter.setNotDownloadedListener(new EpisodeDownloadAction(chain, downloadsRepository, new ImageUrlProvider(context)));
        // DownloadCallbackFactory adapts the dialog presenter into the listener the router uses
        // for downloaded episodes.
        downloadRouter.setDownloadedListener(DownloadCallbackFactory.adapt(failedDownloadDialogPresenter));
        // The unavailable case uses the same DialogHelper as the dialog presenter above.
        downloadRouter.setUnavailableListener(DownloadsRefreshListenerFactory.createRefreshListener(dialogHelper));
        return downloadRouter;
    }
}
