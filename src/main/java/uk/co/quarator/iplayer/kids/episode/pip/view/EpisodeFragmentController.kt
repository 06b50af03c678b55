/*
 * Assembles the episode page from the injected services and the initial episode. The constructor
 * builds a themed episode view, a presenter, a cast mini controller and, when downloads are
 * enabled, a download toolbar section. It collects every stream-state component into
 * streamListeners. Once attachView has passed this object to the presenter as its
 * EpisodeViewFactory, createView builds the error view, the more-episodes list, the page
 * components and the EpisodeClickListener. Playback goes from the shared click listener through
 * PlayController to startPlayback, which stores the episode and resolves a playback path. The
 * mutable episode field is replaced through the click listener's update callback, so later
 * playback and resume telemetry use the latest selection.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.cast.toolkit.CastController
import uk.co.quarator.iplayer.common.downloads.DownloadRouter
import uk.co.quarator.iplayer.common.downloads.observer.DownloadObserver
import uk.co.quarator.iplayer.common.downloads.ui.DownloadStatusPresenter
import uk.co.quarator.iplayer.common.episode.EpisodeBinding
import uk.co.quarator.iplayer.common.episode.EpisodeView2
import uk.co.quarator.iplayer.common.episode.EpisodeViewFactory
import uk.co.quarator.iplayer.common.episode.EmptyEpisodeListener
import uk.co.quarator.iplayer.common.episode.MoreEpisodesPresenter
import uk.co.quarator.iplayer.common.episode.NoOpLoggerProvider
import uk.co.quarator.iplayer.common.episode.OfflineEpisodeMapper
import uk.co.quarator.iplayer.common.episode.PlayController
import uk.co.quarator.iplayer.common.episode.RecyclingMoreEpisodesView
import uk.co.quarator.iplayer.common.episode.Referrer
import uk.co.quarator.iplayer.common.episode.actions.EpisodeButtonFactory
import uk.co.quarator.iplayer.common.episode.actions.EpisodeListView
import uk.co.quarator.iplayer.common.episode.android.EpisodeCard
import uk.co.quarator.iplayer.common.episode.android.EpisodeFirstShownView
import uk.co.quarator.iplayer.common.episode.android.EpisodePresenter
import uk.co.quarator.iplayer.common.episode.android.EpisodeSynopsisView
import uk.co.quarator.iplayer.common.episode.android.EpisodeView
import uk.co.quarator.iplayer.common.episode.pagestats.listener.EpisodeSelectionListener
import uk.co.quarator.iplayer.common.episode.presenter.ConditionalMoreEpisodesUpdater
import uk.co.quarator.iplayer.common.episode.presenter.EpisodeClickListener
import uk.co.quarator.iplayer.common.episode.presenter.EpisodeRecommendationsFactory
import uk.co.quarator.iplayer.common.episode.presenter.EpisodeLabelProvider
import uk.co.quarator.iplayer.common.images.ImageLoader
import uk.co.quarator.iplayer.common.journey.PreviousPageStatsModel
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener
import uk.co.quarator.iplayer.common.ui.error.ConnectionStatus
import uk.co.quarator.iplayer.common.ui.error.DefaultErrorView
import uk.co.quarator.iplayer.common.ui.error.ErrorPresenterFactory
import uk.co.quarator.iplayer.common.util.Marker
import app.cast.ui.CastMiniController
import app.cast.ui.PlayButtonStyle
import app.downloads.events.MetadataStore
import app.tracking.model.IblConfig
import uk.co.quarator.iplayer.downloads.DownloadLookup
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.downloads.RepositoryDownloadLookup
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.configuration.branding.ChannelBrandingFetcher
import uk.co.quarator.iplayer.kids.downloads.DownloadToolbarSection
import uk.co.quarator.iplayer.kids.downloads.DownloadsFactory
import uk.co.quarator.iplayer.kids.downloads.Listener
import uk.co.quarator.iplayer.kids.downloads2.DownloadsNavigator
import uk.co.quarator.iplayer.kids.routing.StackedEpisodeHandler
import uk.co.quarator.iplayer.kids.series.EpisodeListSource
import uk.co.quarator.iplayer.playback.model.PlayRequestHandler
import uk.co.quarator.iplayer.playback.model.PlaybackCommands
import uk.co.quarator.iplayer.playback.model.pathrequest.PathRequestBuilder
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathResolver

class EpisodeFragmentController(
    private val activity: FragmentActivity,
    private val telemetryGateway: EpisodeSelectionListener,
    private val downloadManager: DownloadRepository,
    private val applicationConfig: ConfigComponents,
    private val episodeDataProvider: EpisodeBinding,
    private var episode: Programme,
    episodeState: EpisodeLabelProvider,
    private val episodeStore: MetadataStore,
    private val pathToPlaybackLauncher: PathResolver,
    private val referrer: Referrer?,
    castSessionManager: CastController,
    appConfig: Marker,
    private val imageFetcher: ImageLoader,
    private val iblConfig: IblConfig,
    private val legacyPlayerLauncher: PlayRequestHandler
) : EpisodeViewFactory, LifecycleObserver {

    /**
     * Filled in init with the cast mini controller and, when downloads are enabled, the toolbar
     * section. createView adds the page components; this same list object is passed to
     * EpisodeClickListener.
     */
    private val streamListeners: ArrayList<StreamStateListener> = ArrayList()
    private val episodeView: EpisodeView2
    private val downloadQueue: DownloadLookup

    private val episodeClickListener: View.OnClickListener

    private val presenter: EpisodePresenter

    init {
        val downloadObserver = object : DownloadObserver {}
        // Applied before the episode view and presenter are built, so both see the preferred key.
        episode.setPreferredKey(episodeState.episodeId)
        // Runs inside init, but the constructor properties it reads, including episode, are
        // assigned before init starts.
        episodeView = createEpisodeView()
        downloadQueue = RepositoryDownloadLookup(downloadManager)
        // Defers to startPlayback, which reads the episode field when play is triggered rather
        // than when this object is built.
        val playable = PlayController.Playable { startPlayback() }

        // Set once the downloads factory exists; the toolbar listener reads it on each click
        var downloadClickHandler: DownloadRouter? = null
        // When downloads are disabled, no toolbar section is added and no DownloadsFactory is
        // created.
        if (downloadManager.isEnabled()) {
            // Because of the safe call, a click that arrives while downloadClickHandler is still
            // null does nothing.
            val listener = Listener { programme -> downloadClickHandler?.handle(programme) }
            val toolbarSection =
                DownloadToolbarSection(activity, listener, episodeDataProvider, downloadManager)
            downloadClickHandler = DownloadsFactory(activity, downloadManager, downloadObserver).create()
            streamListeners.add(toolbarSection)
        }

        val playController = PlayController(playable)

        // One listener drives play for both the cast mini controller and the EpisodeClickListener
        // built in createView.
        episodeClickListener = View.OnClickListener {
            playController.play()
        }

        presenter = EpisodePresenter(appConfig, downloadManager, episodeDataProvider)

        val buttonStyle = PlayButtonStyle(
            ContextCompat.getColor(activity, R.color.iplayer_pink),
            ContextCompat.getColor(activity, R.color.white)
        )
        streamListeners.add(
            CastMiniController(
                activity,
                episodeDataProvider,
                castSessionManager,
                episodeClickListener,
                buttonStyle
            )
        )
    }

    /**
     * Puts the current episode into the metadata store under its id before the path is resolved,
     * so the store already holds it when release runs.
     */
    private fun startPlayback() {
        // Snapshot of the field, so release is unaffected if the update callback later replaces
        // episode.
        val requestedEpisode = episode
        episodeStore.put(requestedEpisode.id, requestedEpisode)

        val commands = object : PlaybackCommands {
            override fun release() {
                // Uses the episode captured when playback was requested, so a release after
                // another episode was selected still plays the stored one.
                legacyPlayerLauncher.play(PlaybackNoOp.instance, requestedEpisode.id, null)
            }

            // Reset is deliberately a no-op; only release acts.
            override fun reset() {}
        }

        // Built from the current field; it matches requestedEpisode because nothing runs between
        // the two reads.
        val playRequest = PathRequestBuilder(episode.id).build()

        pathToPlaybackLauncher.resolve(playRequest, commands)
    }

    private fun createEpisodeView(): EpisodeView2 {
        // The branding fetcher is keyed on the analytics config title and wrapped in a
        // BrandingListener before it is handed to the view.
        return BrandingListener(ChannelBrandingFetcher(applicationConfig.analyticsConfig.title)).let {
            EpisodeView(
                activity,
                applicationConfig.iblConfig,
                imageFetcher,
                it
            )
        }.apply {
            val background = getBackgroundColor(activity)
            val postPink = getPinkColor(activity)

            // The pink colour fills two of the slots. The last argument is a colour resource id,
            // not a resolved colour value.
            setColours(
                background,
                postPink,
                getSecondaryTextColor(activity),
                postPink,
                R.color.tab_text_colour
            )
            val channelId = episode.brandId
            // The masterbrand background is chosen from the brandId of the episode current at
            // construction time.
            loadMasterbrandBackground(channelId)
        }
    }

    private fun getPinkColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.iplayer_pink)
    }

    private fun getBackgroundColor(context: Context): Int {
        val styledAttrs = context.theme.obtainStyledAttributes(intArrayOf(R.attr.background_color))
        // Falls back to transparent when the theme does not define background_color.
        val backgroundColor = styledAttrs.getColor(0, Color.TRANSPARENT)
        // The typed array must be recycled after reading; returning the colour first would leak
        // it.
        styledAttrs.recycle()
        return backgroundColor
    }

    private fun getSecondaryTextColor(it: Context) =
        ContextCompat.getColor(it, R.color.text_secondary)

    fun saveState(outState: Bundle) {
        presenter.saveState(outState)
    }

    fun attachView(fragmentView: ViewGroup) {
        val layoutInflater = LayoutInflater.from(activity)
        // Passes this controller as the presenter's EpisodeViewFactory.
        presenter.attachTo(layoutInflater, fragmentView, episodeView, this)
    }

    /**
     * Builds the page components for the inflated root. It adds them to streamListeners and
     * returns the click listener that ties them together.
     */
    override fun createView(
        root: View,
        episodeView: EpisodeView2
    ): EpisodeClickListener {
        val errorContainer = root.findViewById<FrameLayout>(R.id.episode_error_container)

        // Reports connection status by whether downloads are enabled on the repository.
        val connectionStatus = ConnectionStatus { downloadManager.isEnabled() }
        val errorView =
            DefaultErrorView(
                activity,
                connectionStatus,
                DownloadsNavigator().createDownloadsAction(activity),
                errorContainer
            )
        val errorFactory = ErrorPresenterFactory(errorView)
        val pageStats = PreviousPageStatsModel()
        val moreEpisodesView = root.findViewById<RecyclingMoreEpisodesView>(R.id.more_episodes)

        val tabTitle = MoreLikeThisTabTitle(activity)
        val moreEpisodesPresenter =
            MoreEpisodesPresenter(moreEpisodesView, tabTitle)

        val moreEpisodesUpdater = ConditionalMoreEpisodesUpdater(moreEpisodesPresenter, true)

        val textColour = ContextCompat.getColor(activity, R.color.text_secondary)
        val downloadStatusPresenter =
            DownloadStatusPresenter(downloadManager, applicationConfig.coreConfig)
        // These three views join the shared stream listener list alongside those added in init.
        streamListeners.add(EpisodeCard(activity, episodeDataProvider, downloadStatusPresenter, textColour))
        streamListeners.add(EpisodeSynopsisView(activity, episodeDataProvider))
        streamListeners.add(EpisodeFirstShownView(activity, episodeDataProvider))
        val stackedEpisodeHandler = StackedEpisodeHandler(activity)
        val recommendationsFactory = EpisodeRecommendationsFactory(EpisodeListSource(iblConfig), iblConfig)
        val emptyEpisodeListener = EmptyEpisodeListener()
        // Maps offline downloads through the lookup that init built over the download repository.
        val downloadToEpisodeMapper = OfflineEpisodeMapper(activity, downloadQueue)
        val episodeResponseLoggerProvider =
            NoOpLoggerProvider()
        val clickListener: EpisodeClickListener = EpisodeClickListener(
            moreEpisodesPresenter,
            episodeView,
            errorFactory,
            pageStats,
            stackedEpisodeHandler,
            emptyEpisodeListener,
            streamListeners,
            episodeClickListener,
            downloadToEpisodeMapper,
            episodeDataProvider,
            episodeResponseLoggerProvider,
            recommendationsFactory,
            null,
            moreEpisodesUpdater
        )

        // Keeps the field in step with the selected episode, so later startPlayback calls and
        // resume telemetry use the new episode.
        clickListener.setUpdateListener { episode -> this.episode = episode }

        // Added after the click listener is constructed, because this view itself needs
        // clickListener.
        streamListeners.add(
            EpisodeListView(
                activity,
                EpisodeButtonFactory(),
                episodeDataProvider,
                clickListener, downloadManager
            )
        )

        return clickListener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPaused() {
        // Forwards the pause event to the presenter.
        presenter.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumed() {
        // Reports the episode that is current at resume time; a null referrer is sent as a null
        // referrer string.
        telemetryGateway.onEpisodeSelected(
            episode.title,
            episode.subtitle,
            episode.id,
            episode.brandId,
            episode.broadcastType,
            episode.tleoId,
            referrer?.referrerString
        )
        presenter.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStarted() {
        // On start the presenter fetches; onStopped is its counterpart.
        presenter.fetchAndDownload()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopped() {
        // On stop the presenter removes what onStarted set up.
        presenter.removeDownload()
    }

}
