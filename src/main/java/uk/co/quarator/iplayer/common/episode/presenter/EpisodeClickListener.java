/*
 * Drives a single episode screen. It loads the programme, turns it into a view model and feeds the
 * screen, loading indicator and episode lists, then reacts to version toggles, retries and taps on
 * other episodes. loadEpisode fills the shared episode and vm fields. The toggle handlers,
 * getSeriesId, loadItemList and the stats in onEpisodeClicked all read episode, so they need a
 * load to have succeeded first. Every rebinding goes through bindEpisode, which notifies the
 * update listener, stores the programme in the repository and pushes a fresh view model to the
 * screen.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import android.view.View;

import app.fetch.core.FetchCallback;
import app.playback.progress.ReporterProvider;

import java.util.List;

import uk.co.quarator.iplayer.common.episode.EpisodeActionListener;
import uk.co.quarator.iplayer.common.episode.EpisodeBinding;
import uk.co.quarator.iplayer.common.episode.EpisodeMapper;
import uk.co.quarator.iplayer.common.episode.EpisodeSelectionListener;
import uk.co.quarator.iplayer.common.episode.EpisodeView2;
import uk.co.quarator.iplayer.common.episode.callbacks.EpisodeLoadingListener;
import uk.co.quarator.iplayer.common.episode.model.EpisodeViewModel;
import uk.co.quarator.iplayer.common.episode.pagestats.PageStatsHolder;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.journey.PreviousPageStatsModel;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;
import uk.co.quarator.iplayer.common.ui.error.ErrorPresenter;
import uk.co.quarator.iplayer.common.ui.error.ErrorPresenterFactory;
import uk.co.quarator.iplayer.common.ui.error.RetryListener;
import uk.co.quarator.iplayer.common.util.Consumer;

public class EpisodeClickListener implements EpisodeSelectionListener, RetryListener, EpisodeActionListener {
    private final ErrorPresenter detailsController;
    private final EpisodesListener listView;
    private final EpisodeStateListener view;
    private final EpisodeView2 episodeScreen;
    private final EpisodeRecommendationsFactory fetchFactory;
    private final ReporterProvider lazyFetcher;
    private final DownloadRequester selectionListener;
    private Programme episode;
    private EpisodeViewModel vm;
    private PreviousPageStatsModel previousPageStats;
    private List<StreamStateListener> actions;
    private View.OnClickListener clickListener;
    private EpisodeMapper detailsFactory;
    private EpisodeBinding episodeRepository;
    private EpisodeLoadingListener downloadUi;
    private EpisodeListSink episodeListener;
    /**
     * Starts as a listener that does nothing, so bindEpisode can call it even if setUpdateListener
     * is never used.
     */
    private Consumer<Programme> updateListener = createDefaultListener();

    public EpisodeClickListener(EpisodesListener listView, EpisodeView2 episodeScreen,
                                ErrorPresenterFactory errorPresenterFactory, PreviousPageStatsModel previousPageStats,
                                DownloadRequester selectionListener, EpisodeStateListener view,
                                List<StreamStateListener> actions, View.OnClickListener clickListener,
                                EpisodeMapper detailsFactory, EpisodeBinding episodeRepository,
                                ReporterProvider lazyFetcher, EpisodeRecommendationsFactory fetchFactory,
                                EpisodeLoadingListener downloadUi, EpisodeListSink episodeListener) {
        this.listView = listView;
        this.episodeScreen = episodeScreen;
        this.previousPageStats = previousPageStats;
        this.selectionListener = selectionListener;
        this.actions = actions;
        this.clickListener = clickListener;
        this.detailsFactory = detailsFactory;
        this.episodeRepository = episodeRepository;
        // The error presenter is built with this object as its retry listener, so a retry lands in
        // onRetry.
        detailsController = errorPresenterFactory.createPresenter(this);
        this.view = view;
        this.lazyFetcher = lazyFetcher;
        this.fetchFactory = fetchFactory;
        this.downloadUi = downloadUi;
        this.episodeListener = episodeListener;
        // Hands this presenter to the list view during construction, before any episode has
        // loaded.
        listView.setPresenter(this);
    }

    private Consumer<Programme> createDefaultListener() {
        return new Consumer<Programme>() {
            @Override
            public void accept(Programme programme) {
            }
        };
    }

    private void bindEpisode(Programme episode) {
        // The listener sees the new programme before the field, repository and view model are
        // updated.
        updateListener.accept(episode);
        this.episode = episode;
        episodeRepository.setEpisode(episode);
        // Rebuilt on every bind, so a changed preferred key shows up in the model handed to the
        // screen.
        vm = detailsFactory.toViewModel(this.episode);
        episodeScreen.setListener(vm);
    }

    @Override
    public void onRetry() {
        // Dismisses the current error, then starts a fresh load of the episode.
        detailsController.dismiss();
        loadEpisode();
    }

    @Override
    public void onTitleClicked(String episodeId) {
        // Clears the preferred key and rebinds the same programme, which rebuilds its view model.
        episode.setPreferredKey(null);
        bindEpisode(episode);
    }

    @Override
    public void onSubtitleClicked(String subtitle) {
        // The argument becomes the preferred key. EpisodeButton passes its type here, so turning
        // the signed toggle on sets the key to "signed".
        episode.setPreferredKey(subtitle);
        bindEpisode(episode);
    }

    /**
     * The stats combine the episode already on screen with the tapped position and are stored in
     * the shared PageStatsHolder; the tapped programme itself goes to selectionListener.
     */
    @Override
    public void onEpisodeClicked(Programme episode, int position) {
        // downloadUi is optional; when it is null, the loading-started signal is skipped.
        if (downloadUi != null) {
            downloadUi.onLoadStarted();
        }
        StatsBuilder statsBuilder = new StatsBuilder();
        previousPageStats = statsBuilder.buildMoreEpisodesStats(previousPageStats, this.episode, position);
        PageStatsHolder.getInstance().setModel(previousPageStats);
        selectionListener.onSelected(episode);
    }

    public void stop() {
        view.showLoading();
    }

    public String getSeriesId() {
        // Returns the preferred version's title, so it reads episode and needs a successful load
        // first.
        return episode.getPreferredVersion().getTitle();
    }

    public void loadEpisode() {
        episodeRepository.fetch(new FetchCallback<Programme>() {
            private void updateMoreEpisodes(List episodes){
                new MoreEpisodesUpdater(listView).onEpisodesLoaded(episodes);
            }
            private void sendEpisodes(List episodes){
                episodeListener.onEpisodesReceived(episodes);
            }
            @Override
            public void onSuccess(Programme episode) {
                // The screen receives the versions built from the first view model before
                // bindEpisode replaces vm with a new one.
                EpisodeClickListener.this.episode = episode;
                vm = detailsFactory.toViewModel(EpisodeClickListener.this.episode);
                episodeScreen.showVersions(vm, actions, clickListener);
                view.hideLoading();
                bindEpisode(EpisodeClickListener.this.episode);
                view.showEpisode(EpisodeClickListener.this.episode);
                // The loader is created for the loaded programme; downloadUi hears the finish
                // before the episode lists arrive.
                EpisodeLoader maybeFetcher = fetchFactory.create(EpisodeClickListener.this.episode);
                if (downloadUi != null) {
                    downloadUi.onLoadFinished();
                }
                // The loader answers with two lists: the first goes to the list view through a
                // MoreEpisodesUpdater, the second to the episode list sink.
                maybeFetcher.load((episodes) ->updateMoreEpisodes(episodes), (episodes) ->sendEpisodes(episodes));
                // At this point vm is the model built by bindEpisode, not the one passed to
                // showVersions.
                episodeScreen.removeListener(vm);
            }

            @Override
            public void onError(FetcherError error) {
            }
        });
    }


    public void loadItemList() {
        // lazyFetcher.get() is resolved on each call, and progress is reported for the current
        // episode id with the shared empty listener.
        lazyFetcher.get().reportProgress(episode.getId(), EmptyFetchCallback.INSTANCE);
    }

    public void setUpdateListener(Consumer<Programme> updateListener) {
        this.updateListener = updateListener;
    }
}
