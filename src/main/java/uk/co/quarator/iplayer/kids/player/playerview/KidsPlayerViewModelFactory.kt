/*
 * Builds the kids app's player view model by wiring services from the AppComponent into a
 * PlayerComponentFactory. create accepts only PlayerViewModel requests. Each accepted request runs
 * createPlayerViewModel, which assembles a fresh set of collaborators: telemetry, a metadata
 * repository fed by a download lookup and two network item providers, cast components, feature
 * toggles and resume-point handling. Within one build some pieces are shared, such as the HTTP
 * gateway, the download lookup and the cast session. Settings passed as lambdas are read from
 * configuration on each call, not fixed at build time.
 */
package uk.co.quarator.iplayer.kids.player.playerview

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics2.UserAction
import app.player.events.ResultCallback2
import app.player.cast.CastComponents
import app.player.cast.CastPlaybackAdapterFactory
import app.cast.ui2.MediaRouteButtonFactory
import app.data.episode.create as createEpisodeRepository
import app.data.query.createRepository
import app.player.download.DownloadPlaybackSource
import app.player.download.DownloadSmpProvider
import app.net.http.HttpClientDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.quarator.iplayer.downloads.RepositoryDownloadLookup
import uk.co.quarator.iplayer.iblhttpadapter.HttpClientGateway
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.playback.episode.EpisodePlayer
import uk.co.quarator.iplayer.player.FeatureToggles
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlaybackThresholds
import uk.co.quarator.iplayer.player.sessions.api.PlayerEventTelemetry
import uk.co.quarator.iplayer.player.sessions.api.SessionListener
import uk.co.quarator.iplayer.player.usecases.metadata.factory.PlayableItemMetadataRepositoryFactory
import uk.co.quarator.iplayer.playeribladapter.IblCurrentItemProvider
import uk.co.quarator.iplayer.playeribladapter.IblNextItemProvider
import uk.co.quarator.iplayer.playermain.PlayerClock
import uk.co.quarator.iplayer.playermain.PlayerComponentFactory
import uk.co.quarator.iplayer.playermain.PlayerViewModel

/**
 * Extends NewInstanceFactory so ViewModelProvider can request view models from it; context and
 * serviceLocator are reused by every build.
 */
class KidsPlayerViewModelFactory(
    private val context: Context,
    private val serviceLocator: AppComponent,
) : ViewModelProvider.NewInstanceFactory() {
    private fun createPlayerViewModel(): PlayerViewModel{
        // One clock per build, given only to the resume-point reporter below.
        val playerClock = PlayerClock()
        // Watch-media and user-action events go to the no-op listeners at the end of this class,
        // so they are dropped here.
        val playerEventTelemetry = PlayerEventTelemetry(
            pageViewReceiver = serviceLocator.playerFactory.avStatsReceiver,
            watchMediaGateway = NoOpPlayerListener(),
            monitoringClient = serviceLocator.castToolkit,
            userActionReceiver = NoOpUserActionListener(),
        )
        // The same lookup backs both the downloaded-metadata source and the download playback
        // provider, so both judge downloads alike.
        val isInDownloadProvider = RepositoryDownloadLookup(serviceLocator.downloads)
        val getResumePointUrl =  serviceLocator.configuration.iblConfig.episodeRequestUrl
        // Kept as a lambda so the adjustment is read from configuration each time it is requested.
        val getCreditsThresholdAdjustment = {
            serviceLocator.configuration.playerConfig.playback.duration
        }
        // One HTTP gateway is shared by the GraphQL and the episode request gateways
        val httpClientGateway = HttpClientGateway(HttpClientDelegate())
        val iblGraphQLEndpoint = serviceLocator.configuration.iblConfig.iblGraphQLEndpoint
        val iblEpisodeGateway = createRepository(httpClientGateway, iblGraphQLEndpoint)
        // Each call launches the work in a new coroutine on a fresh CoroutineScope; the two
        // helpers differ only in using the IO or the Main dispatcher.
        val dispatchOnIo: (() -> Unit) -> Unit = { func -> CoroutineScope(Dispatchers.IO).launch { func() } }
        val dispatchOnUI: (() -> Unit) -> Unit = { func -> CoroutineScope(Dispatchers.Main).launch { func() } }

        // The next item comes from the GraphQL repository and the current item from the episode
        // request URL, both over the one HTTP gateway.
        val playableItemMetadataRepositoryFactory = PlayableItemMetadataRepositoryFactory(
            downloadedMetadataRepository = DownloadPlaybackSource(isInDownloadProvider),
            nextItemProvider = IblNextItemProvider(
                iblClient = iblEpisodeGateway,
                queryId = { serviceLocator.configuration.playerConfig.playback.streamId },
                userPropertiesProvider = ChildSessionState(serviceLocator.profile),
                ioDispatcher = dispatchOnIo,
                mainThreadDispatcher = dispatchOnUI,
                episodeReceived = { episode ->
                    serviceLocator.playbackFeed.put(
                        episode.id,
                        PlayableItemMapper(VersionMapper()).toPlayableItem(episode)
                    )
                }
            ),
            currentItemProvider = IblCurrentItemProvider(
                iblClient = createEpisodeRepository(
                    getResumePointUrl,
                    httpClientGateway,
                ),
                dispatchOnIo,
                dispatchOnUI,
            ),
            onwardJourneysCreditsThresholdAdjustment = getCreditsThresholdAdjustment,
        )

        // One fetched cast service backs both the cast playback adapter and the media route
        // button.
        val castService = serviceLocator.fetcher.get()
        val castComponents = CastComponents(
            castAdapterFactory = CastPlaybackAdapterFactory(castService),
            castButtonFactory = MediaRouteButtonFactory(castService),
        )
        // Onward journeys follow the live flag, read on each check; recommendations are always
        // off.
        val featureToggles = FeatureToggles(
            onwardJourneyFeatureEnabled = { serviceLocator.configuration.playerConfig.playback.isLive },
            recommendationsFeatureEnabled = { false },
        )
        // Position lookup and resume-point reporting both go through the cast session.
        val playerComponentModel = PlayerComponentFactory(
            appContext = context,
            telemetryGateway = playerEventTelemetry,
            playableItemMetadataRepository = playableItemMetadataRepositoryFactory.createRepository(),
            playbackPositionRepository = PapPositionProvider(serviceLocator.castSession),
            resumePointGateway = PapPlaybackReporter(serviceLocator.castSession, playerClock),
            avStatsReceiver = serviceLocator.playerFactory.sessionTracker,
            mediaSelectorBaseUrl = serviceLocator.configuration.downloadsConfig.label,
            mediaSet = serviceLocator.configuration.mediaSetConfig.id,
            productName = "iplayerkids",
            productVersion = "1.109.0.24694",
            castFeatureFactory = castComponents,
            onwardJourneyEnabledProvider = featureToggles,
            playableDownloadProvider = DownloadSmpProvider(isInDownloadProvider),
            pathToPlaybackChecker = EpisodePlayer(serviceLocator.pathToPlayback)
        )
        return playerComponentModel.createPlayerViewModel()
    }




    /**
     * isAssignableFrom is true for PlayerViewModel or any of its supertypes, so asking for
     * ViewModel itself also yields a PlayerViewModel; any other class throws. Each match builds a
     * new model.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PlayerViewModel::class.java)) {
            return createPlayerViewModel() as T
        }

        throw IllegalArgumentException("Unknown model class")
    }

    /**
     * Ignores every user action it receives.
     */
    class NoOpUserActionListener : ResultCallback2 {
        override fun onResult(userAction: UserAction) {

        }
    }

    /**
     * Ignores session start and update events along with their positions and thresholds.
     */
    class NoOpPlayerListener : SessionListener {
        override fun onSessionStarted(currentPosition: PlaybackPosition) {}
        override fun onSessionUpdated(
            playbackThresholds: PlaybackThresholds,
            episodeId: String,
            resumePosition: PlaybackPosition,
        ) {
        }
    }
}
