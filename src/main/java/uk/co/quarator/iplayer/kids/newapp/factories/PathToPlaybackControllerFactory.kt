/*
 * Builds the two playback entry points of the kids app: a PathToPlaybackController that runs
 * pre-play checks, and a KidsPlaybackPresenter that starts episodes locally or through cast. The
 * checks revolve around one MutableLiveData of PathToPlaybackState, which is given to the runner's
 * completion condition and to the controller's state holder. A forever observer on that state
 * either forwards each value to the KidsPathToPlaybackPresenter or, on COMPLETE, clears it and
 * notifies the controller. Both factories also observe the foreground activity, so each new
 * Activity reaches presenter.attachActivity and castPlaybackLauncher.setActivity. LiveData
 * observers must be added on the main thread, so these registrations are dispatched there rather
 * than run inline.
 */
package uk.co.quarator.iplayer.kids.newapp.factories

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.cast.ui.SessionSupplier
import app.downloads.events.ForegroundActivity
import app.downloads.events.MetadataStore
import app.playback.PlaybackObserver
import app.playback.PlaybackObserverProvider
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.settings.createBillShockSettings
import uk.co.quarator.iplayer.common.util.AppLogger
import uk.co.quarator.iplayer.downloads.DownloadLookup
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.kids.app.SettingsPlaybackCondition
import uk.co.quarator.iplayer.kids.app.playback.adapter.OfflineCondition
import uk.co.quarator.iplayer.kids.app.playback.adapter.PlaybackCondition
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.playback2.KidsPlaybackPresenter
import uk.co.quarator.iplayer.kids.playback.path.PathToPlaybackController
import uk.co.quarator.iplayer.kids.playback.path.PathToPlaybackRunner
import uk.co.quarator.iplayer.kids.playback.pathtoplayback.presentation.KidsPathToPlaybackPresenter
import uk.co.quarator.iplayer.player.VersionPreference
import uk.co.quarator.iplayer.playback.EpisodeSelectionListener
import uk.co.quarator.iplayer.playback.NetworkConnectivityCheck
import uk.co.quarator.iplayer.playback.cast.CastPlaybackLauncher
import uk.co.quarator.iplayer.playback.model.PathToPlaybackStateHolder
import uk.co.quarator.iplayer.playback.model.PathToPlaybackStateObserver
import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStoreImpl
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathConsumerAdapter
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackState
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlayableItemLookup
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackPathHandler
import uk.co.quarator.iplayer.playback.model.pathtoplayback.SettingsSaver
import uk.co.quarator.iplayer.playback.telemetry2.PlaybackEventListener
import uk.co.quarator.iplayer.playermain.PlayerLauncher

/**
 * Wires the check chain: data availability, offline and online rules from core config, network
 * state and user settings all feed one PathToPlaybackRunner. The controller, PlaybackPathHandler
 * and PathConsumerAdapter all share that runner.
 */
fun initialisePathToPlayback(
        context: Context,
        applicationConfig: ConfigComponents,
        episodeStore: MetadataStore,
        foregroundActivityState: ForegroundActivity,
        mainThreadExecutor: Executor,
        downloadRetriever: DownloadLookup
): PathToPlaybackController {
    // Created with no value, so observers are not called until something sets a state.
    val pathToPlaybackState =
        MutableLiveData<PathToPlaybackState>()
    val playableCriteriaStore = PlayableCriteriaStoreImpl(episodeStore, downloadRetriever)

    val offlineCondition = OfflineCondition(applicationConfig.coreConfig)
    val onlineCondition = PlaybackCondition(applicationConfig.coreConfig)
    val networkConnectivityCheck = NetworkConnectivityCheck(context)
    // This one settings instance is shared by SettingsPlaybackCondition and by the SettingsSaver
    // below, so both read and write the same store.
    val settings = createBillShockSettings(context)
    val userSettingsCondition = SettingsPlaybackCondition(settings)

    val checksCompleteCondition = PathToPlaybackStateObserver(pathToPlaybackState)

    val pathToPlaybackRunner = PathToPlaybackRunner(
            checksCompleteCondition,
            playableCriteriaStore,
            offlineCondition,
            onlineCondition,
            networkConnectivityCheck,
            userSettingsCondition
    )
    val playableItemLookup = PlayableItemLookup(episodeStore)
    val presenter = KidsPathToPlaybackPresenter(playableItemLookup, applicationConfig.billShockConfig)

    val pathToPlaybackController = PathToPlaybackController(
            pathToPlaybackRunner,
            PlaybackPathHandler(SettingsSaver(settings), pathToPlaybackRunner),
            PathConsumerAdapter(pathToPlaybackRunner),
            PathToPlaybackStateHolder(pathToPlaybackState)
    )

    // Registration goes through the supplied executor because observeForever needs the main
    // thread; it may therefore complete after this function has returned.
    mainThreadExecutor.execute {
        registerActivityListener(foregroundActivityState, presenter)
    }

    // Observers are registered forever, so this runs on the main thread
    CoroutineScope(Dispatchers.Main).launch {
        // Every value, including the null written back in onStateChanged, is routed through
        // onStateChanged.
        pathToPlaybackState.observeForever {
            onStateChanged(pathToPlaybackState, pathToPlaybackController, presenter, it)
        }
    }

    presenter.setPathToPlaybackController(pathToPlaybackController)

    return pathToPlaybackController
}

private fun onStateChanged(
    pathToPlaybackState: MutableLiveData<PathToPlaybackState>,
    pathToPlaybackController: PathToPlaybackController,
    presenter: KidsPathToPlaybackPresenter,
    it: PathToPlaybackState?
) {
    // On COMPLETE the state is reset to null before notifying the controller, so the next run does
    // not see a stale COMPLETE. Setting null makes this observer fire again with null, which takes
    // the else branch into presenter.handleState(null).
    if (it != null && it.phase == PathToPlaybackState.Phase.COMPLETE) {
        pathToPlaybackState.setValue(null)
        pathToPlaybackController.notifyChecksComplete()
    } else {
        // Every other phase, and null, is left to the presenter to handle.
        presenter.handleState(it)
    }
}

/**
 * Each Activity change, including a null Activity, is forwarded to the presenter.
 */
private fun registerActivityListener(
        foregroundActivity: ForegroundActivity,
        presenter: KidsPathToPlaybackPresenter
) {
    foregroundActivity.observeForever {
        presentOnActivity(
                presenter,
                it
        )
    }
}

private fun presentOnActivity(presenter: KidsPathToPlaybackPresenter, activity: Activity?) {
    presenter.attachActivity(activity)
}

/**
 * Builds the presenter that starts playback. It gets a CastPlaybackLauncher for cast sessions and
 * a listener that opens the local player on whichever activity is currently in the foreground.
 */
fun initialisePlayTargetRouter(
        applicationConfig: ConfigComponents,
        papManager: PlaybackObserver,
        castToolkitProvider: SessionSupplier,
        episodeDownloadManager: DownloadRepository,
        foregroundActivityState: ForegroundActivity,
        playTelemetryGateway: PlaybackEventListener
): KidsPlaybackPresenter {
    // The provider lambda returns the same papManager on every call, so the cast launcher always
    // observes the one instance passed in.
    val papObserverProvider: PlaybackObserverProvider =
            PlaybackObserverProvider { providePapManager(papManager) }

    val castPlaybackLauncher =
            CastPlaybackLauncher(
                    castToolkitProvider,
                    papObserverProvider,
                    applicationConfig.iblConfig
            )

    // Observers are registered forever, so this runs on the main thread
    CoroutineScope(Dispatchers.Main).launch {
        // Keeps the cast launcher's Activity in step with the foreground one.
        foregroundActivityState.observeForever {
            castPlaybackLauncher.setActivity(it)
        }
    }

    val episodeSelectionListener = object : EpisodeSelectionListener {
        override fun onEpisodeSelected(episode: Programme) {
            // The activity is read at selection time; if none is in the foreground, the episode is
            // not played and only an error is logged.
            val activity = foregroundActivityState.getValue()
            if (activity != null) {
                playEpisode(activity, episode)
            } else {
                AppLogger.error(
                        "PathToPlaybackControllerFactory",
                        "No foreground activity available for starting the player."
                )
            }
        }
    }

    return KidsPlaybackPresenter(
            applicationConfig.featureConfig,
            episodeDownloadManager,
            castPlaybackLauncher,
            castToolkitProvider,
            playTelemetryGateway,
            episodeSelectionListener,
            foregroundActivityState
    )
}

private fun playEpisode(activity: Activity, episode: Programme) {

    // Audio description takes precedence over signing: an episode with both flags gets AD, and an
    // episode with neither gets null.
    val versionPref: VersionPreference? = when {
        episode.isAudioDescribed -> VersionPreference.AD
        episode.isSigned -> VersionPreference.SL
        else -> null
    }

    // Only the episode id and the version preference are passed to the player.
    PlayerLauncher.launch(activity, episode.id, versionPref)
}

/**
 * Identity function called by the provider lambda above; it always returns its argument.
 */
private fun providePapManager(papManager: PlaybackObserver) = papManager
