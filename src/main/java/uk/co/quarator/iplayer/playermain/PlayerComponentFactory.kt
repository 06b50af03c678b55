/*
 * Builds a complete, wired-up player for one screen from the gateways and settings given to the
 * constructor. createPlayerViewModel creates a fresh PlayerModel, a view interactor, an SMP-backed
 * video player and its adapter, then a player bundle that joins model, player, telemetry and item
 * lookup, and finally view components plus a cast adapter fed by their cast events. The steps
 * depend on each other in order: observers need the player view, the adapter needs the observers,
 * the bundle needs the adapter's player, and the components need the bundle. ViewLifecycleListener
 * passes activity attach and detach to both the view components and the cast lifecycle.
 */
package uk.co.quarator.iplayer.playermain

import android.app.Activity
import android.content.Context
import app.player.adapter.VideoPlayerAdapterFactory
import app.player.cast.PlayerCastAdapter
import app.player.cast.PlayerComponent
import app.player.events.TrackingListener
import app.player.version.VersionPreferenceStore
import uk.co.quarator.iplayer.player.ItemFetcher
import uk.co.quarator.iplayer.player.NetworkState
import uk.co.quarator.iplayer.player.OnCompleteTimer
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlayableItemProviderImpl
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlayerStatusProvider
import uk.co.quarator.iplayer.player.Confirmation
import uk.co.quarator.iplayer.player.assembly.PlayerBuilder
import uk.co.quarator.iplayer.player.callbacks.createPlayerBundle
import uk.co.quarator.iplayer.player.metadata.MetadataLoader
import uk.co.quarator.iplayer.playerview.accessibility.isAccessibilityEnabled
import uk.co.quarator.iplayer.playerview.view.ResourceTimeFormatter
import uk.co.quarator.iplayer.playerviewadapter.ActivityAwareLifecycleObserver
import uk.co.quarator.iplayer.playerviewadapter.PlayerViewAdapterFactory
import uk.co.quarator.iplayer.playerviewadapter.PlayerViewComponents
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.DownloadProvider
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.SmpWrapperFactory

/**
 * Each call to createPlayerViewModel builds new model, player and view objects, so repeated calls
 * give separate players that share only these constructor collaborators.
 */
class PlayerComponentFactory(
        private val appContext: Context,
        private val telemetryGateway: PlaybackItemHandler,
        private val playableItemMetadataRepository: MetadataLoader,
        private val playbackPositionRepository: ItemFetcher,
        private val resumePointGateway: PlaybackEventsListener,
        private val avStatsReceiver: TrackingListener,
        private val mediaSelectorBaseUrl: String,
        private val mediaSet: String,
        private val productName: String,
        private val productVersion: String,
        private val castFeatureFactory: PlayerComponent,
        private val onwardJourneyEnabledProvider: NetworkState,
        private val playableDownloadProvider: DownloadProvider,
        private val pathToPlaybackChecker: Confirmation) {

    fun createPlayerViewModel(): PlayerViewModel {
        val playerModel = PlayerModel()
        // Item lookup combines metadata with stored playback positions; it is passed only into the
        // player bundle below.
        val playableItemProvider = PlayableItemProviderImpl(playableItemMetadataRepository, playbackPositionRepository)
        val playerStatusProvider = object : PlayerStatusProvider {
            // Re-read on every call, so turning a screen reader on or off after creation is
            // reflected.
            override fun isAccessibilityEnabled(): Boolean = isAccessibilityEnabled(appContext)

            override fun areControlsEnabled(): Boolean = isAccessibilityEnabled(appContext)
        }

        // This one factory instance is used twice, first for the interactor and later to build
        // components from that interactor and the bundle.
        val playerViewAdapterFactory = PlayerViewAdapterFactory(
                context = appContext,
                accessibilityStateProvider = playerStatusProvider,
                controlsAvailabilityTimer = OnCompleteTimer(),
                timeStringProvider = ResourceTimeFormatter(appContext.resources),
                castButtonFactory = castFeatureFactory.routeFactory)

        val playerViewInteractor = playerViewAdapterFactory.createPlayerViewInteractor()

        // A new wrapper is built on every call from the product and media selector settings, the
        // stats receiver and the download provider.
        val smpWrapperFactory = SmpWrapperFactory(appContext, productName, productVersion, mediaSelectorBaseUrl, mediaSet, avStatsReceiver, playableDownloadProvider)
        val videoPlayerAdapterFactory = VideoPlayerAdapterFactory(smpWrapperFactory.createSmpWrapper())
        val videoPlayer = videoPlayerAdapterFactory.createVideoPlayer()

        val playerView = playerViewInteractor.playerView
        // The same playerView is given as both the main view and the onward journey view, and the
        // observers built here are later handed to createAdapter.
        val playerObservers = PlayerBuilder(playerModel, videoPlayer = videoPlayer)
                .withPlayerView(playerView)
                .withResumePointGateway(resumePointGateway)
                .withTelemetryGateway(telemetryGateway)
                .withSubtitlesStatusRepository(SubtitlesStatusStore(appContext))
                .withOnwardJourney(onwardJourneyEnabledProvider, onwardJourneyView = playerView)
                .build()

        // The adapter is created only after the observers exist because it takes them as input;
        // its videoPlayer, not the raw one, goes into the bundle.
        val videoPlayerAdapter = videoPlayerAdapterFactory.createAdapter(videoPlayer, playerObservers)

        // One store instance is shared by the bundle and the returned view model, so both read and
        // write the same preferences.
        val versionPreferenceStore = VersionPreferenceStore(appContext)
        val playerBundle = createPlayerBundle(
                playerModel = playerModel,
                videoPlayer = videoPlayerAdapter.videoPlayer,
                telemetryGateway = telemetryGateway,
                playableItemProvider = playableItemProvider,
                playerView = playerView,
                versionPreferenceRepository = versionPreferenceStore,
                pathToPlaybackChecker = pathToPlaybackChecker
        )


        // Components need the bundle, so they are built after it; their castPlaybackEventObserver
        // is what the cast adapter receives next.
        val playerViewComponents = playerViewAdapterFactory.create(playerViewInteractor, playerBundle)
        val playerCastAdapter = castFeatureFactory.session.createAdapter(playerViewComponents.castPlaybackEventObserver)
        // Signalled only after the view components and cast adapter have been created.
        videoPlayerAdapter.playerLifecycleObserver.onReady()
        val lifecycleObservers = ViewLifecycleListener(playerViewComponents, playerCastAdapter)

        return createPlayerViewModel(videoPlayerAdapter, playerViewComponents, playerViewComponents.playerViewFactory, lifecycleObservers, playerCastAdapter.castSessionController, playerBundle, versionPreferenceStore)
    }

    /**
     * Combines the view lifecycle observer and the cast lifecycle so a caller attaches and
     * detaches once for both.
     */
    class ViewLifecycleListener(private val playerViewComponents: PlayerViewComponents, private val playerCastAdapter: PlayerCastAdapter) : ActivityAwareLifecycleObserver {
        /**
         * The view components are notified first, then cast starts.
         */
        override fun onActivityAttached(activity: Activity) {
            playerViewComponents.activityAwareLifecycleObserver.onActivityAttached(activity)
            playerCastAdapter.castLifeCycleObserver.start()
        }

        /**
         * Mirrors the attach order: the view components are detached first, then cast stops.
         */
        override fun onActivityDetached() {
            playerViewComponents.activityAwareLifecycleObserver.onActivityDetached()
            playerCastAdapter.castLifeCycleObserver.stop()
        }
    }
}
