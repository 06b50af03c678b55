/*
 * Builds the episode page and drives it through the host's lifecycle. attachTo must come first,
 * because it sets the page view and connectivity monitor that onResume, onPause, saveState and
 * onDownloadError use without null checks. fetchAndDownload fetches the programme and registers
 * this presenter as a download listener for its id. removeDownload stops the page, clears the list
 * item and removes that listener again. Download errors whose state is DownloadDeleted make the
 * page retry.
 */
package uk.co.quarator.iplayer.common.episode.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fetch.core.FetchCallback;
import app.resources.LayoutResources;

import uk.co.quarator.iplayer.common.episode.EpisodeBinding;
import uk.co.quarator.iplayer.common.episode.EpisodeView2;
import uk.co.quarator.iplayer.common.episode.EpisodeViewFactory;
import uk.co.quarator.iplayer.common.episode.presenter.EpisodeClickListener;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.networking.connectivity.ConnectivityMonitor;
import uk.co.quarator.iplayer.common.util.Marker;
import uk.co.quarator.iplayer.downloads.DownloadListener;
import uk.co.quarator.iplayer.downloads.DownloadModel;
import uk.co.quarator.iplayer.downloads.DownloadRepository;

public class EpisodePresenter implements DownloadListener {
    private EpisodeClickListener pageView;
    private ConnectivityMonitor connectivityChecker;
    private Marker networkStatus;
    /**
     * Deferred work that runs on the next onResume, at most once.
     */
    private Runnable pendingAction;
    private DownloadRepository downloadManager;
    private EpisodeView2 listItem;
    private EpisodeBinding episodeRepository;

    public EpisodePresenter(Marker networkStatus, DownloadRepository downloadManager, EpisodeBinding episodeRepository) {
        this.networkStatus = networkStatus;
        this.downloadManager = downloadManager;
        this.episodeRepository = episodeRepository;
    }

    /**
     * Registering this presenter as the listener for the episode id is the only step taken here.
     */
    private void download(Programme episodeDetails) {
        downloadManager.addEpisodeListener(this, episodeDetails.getId());
    }

    public void attachTo(LayoutInflater inflater, ViewGroup view, EpisodeView2 listItemView, EpisodeViewFactory viewFactory) {
        listItem = listItemView;
        // With attachToRoot true, inflate returns the container itself, so view still refers to
        // the same parent after the assignment.
        view = (ViewGroup) inflater.inflate(LayoutResources.episodePage, view, true);
        // The list item view is sized to fill the whole page before being added.
        ViewGroup.LayoutParams type = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View itemView = (View) listItemView;
        itemView.setLayoutParams(type);
        view.addView(itemView);
        pageView = viewFactory.createView(view, listItemView);
        // Built from the page's context; onResume registers it and onPause unregisters it.
        connectivityChecker = new ConnectivityMonitor(view.getContext(), pageView, networkStatus);
    }

    @Override
    public void onDownloadError(DownloadModel d, String msg) {
        // Only errors whose state equals the DownloadDeleted singleton cause a retry; all other
        // errors are ignored.
        if (d.getDownloadState().equals(DownloadModel.DownloadState.DownloadDeleted.INSTANCE)) {
            pageView.onRetry();
        }
    }

    public void onPause() {
        connectivityChecker.unregister();
    }

    public void onResume() {
        connectivityChecker.register();
        // The item list reloads on every resume, not only the first.
        pageView.loadItemList();
        // Cleared after running so the same action does not repeat on the next resume.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public void saveState(Bundle outState) {
        // Nothing is saved before attachTo; after it, the series id is stored under the key
        // "userSelectedVersion".
        if (listItem != null) {
            outState.putString("userSelectedVersion", pageView.getSeriesId());
        }
    }

    public void fetchAndDownload() {
        pageView.loadEpisode();
        episodeRepository.fetch(new FetchCallback<Programme>() {
            @Override
            public void onSuccess(Programme episodeDetails) {
                download(episodeDetails);
            }

            @Override
            public void onError(FetcherError error) {
            }
        });
    }

    public void removeDownload() {
        // Both null checks let removeDownload run even before attachTo.
        if (pageView != null) {
            pageView.stop();
        }
        if (listItem != null) {
            listItem.clear();
        }
        episodeRepository.fetch(new FetchCallback<Programme>() {
            @Override
            public void onSuccess(Programme episodeDetails) {
                // EpisodePresenter.this is needed because, inside the anonymous callback, this
                // refers to the callback.
                downloadManager.removeEpisodeListener(EpisodePresenter.this, episodeDetails.getId());
            }

            @Override
            public void onError(FetcherError error) {
            }
        });
    }
}
