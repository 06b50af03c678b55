/*
 * Builds the kids app's KidsAppComponent in the background and hands it, or a bootstrap error, to
 * a receiver on the main thread. observe starts the chain: it resets the load timer and loads
 * configuration in a GlobalScope coroutine. postConfigLoad then loads branding,
 * postConfigAndBrandingLoad sets up monitoring, config polling, stats and downloads, and
 * createServices wires playback routing into the finished component. Work moves between threads:
 * the stats tracker is built on mainThreadExecutor, the remaining services in a coroutine, and the
 * result is posted back to the main thread. The foreground tracker, application state and
 * load-time tracker are fields shared by these steps.
 */
package uk.co.quarator.iplayer.kids.newapp

import android.app.Application
import android.content.Context
import app.analytics.BootstrapReporter
import app.player.state.PlayerState as BootstrapError
import app.monitoring.telemetry.ProgrammeView as MonitoringClient
import app.result.Failure
import app.result.Result2
import app.result.Success
import app.downloads.events.ForegroundActivity
import app.downloads.events.ForegroundTracker
import app.downloads.events.InMemoryMetadataStore
import app.tracking.model.PlayableItem as MonitoringConfig
import app.crash.CrashReporter
import app.cast.ui.SessionSupplier
import app.player.events.StatsBundle
import app.player.pageview.PageViewTracker
import app.config.ConfigFetcher
import app.config.ConfigSubscribable
import app.config.polling.ConfigPoller
import app.config.polling.ForegroundConfigRefresher
import java.util.concurrent.Executor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.co.quarator.httpclient.HttpClient
import uk.co.quarator.iplayer.applicationforegrountracker.ActivityLifecycleApplicationForegroundTracker
import uk.co.quarator.iplayer.common.settings.SettingsStore
import uk.co.quarator.iplayer.common.settings.createStatsSettings
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.downloads.RepositoryDownloadLookup
import uk.co.quarator.iplayer.downloads.createDownloadsMonitoringDispatcher
import uk.co.quarator.iplayer.echoadapter.EchoClientFactory
import uk.co.quarator.iplayer.echoadapter.StatsConfiguration
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.app.ProfileFactory
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingCallback
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingLoader
import uk.co.quarator.iplayer.kids.configuration.branding.SharedPreferencesBrandingStore
import uk.co.quarator.iplayer.kids.configuration.model.Configuration
import uk.co.quarator.iplayer.kids.downloads.stats.DownloadsMonitorBridge
import uk.co.quarator.iplayer.kids.newapp.factories.CastToolkitProvider
import uk.co.quarator.iplayer.kids.newapp.factories.createDeveloperSettings
import uk.co.quarator.iplayer.kids.newapp.factories.DownloadsFactory
import uk.co.quarator.iplayer.kids.newapp.factories.initialisePathToPlayback
import uk.co.quarator.iplayer.kids.newapp.factories.initialisePlayTargetRouter
import uk.co.quarator.iplayer.kids.pickupcache.ExpiringPlaybackFactory
import uk.co.quarator.iplayer.kids.pickupcache.ProfilePickupPlayback
import uk.co.quarator.iplayer.kids.player.stats.PlaybackStatsReporter
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager
import uk.co.quarator.iplayer.kids.settings.developer.DeveloperSettingsStore
import uk.co.quarator.iplayer.playback.model.PlayRequestHandler

/**
 * Implements ModelSource, so callers see only observe and get one Result2 per call.
 */
class AsyncServiceFactory(
        application: Application,
        private val mainThreadExecutor: Executor,
        private val backgroundExecutor: Executor,
        private val httpClient: HttpClient,
        private val monitoringClient: MonitoringClient
) : ModelSource {

    /**
     * The application context is kept rather than the Application itself, so long-lived objects
     * built here hold a context that outlives any activity.
     */
    private val appContext: Context = application.applicationContext
    /**
     * One lifecycle-based tracker feeds both foregroundStateSource and the
     * ForegroundConfigRefresher started after branding loads, so both react to the same foreground
     * signal.
     */
    private val foregroundTracker = ActivityLifecycleApplicationForegroundTracker(application)
    private val foregroundStateSource = ForegroundTracker(foregroundTracker)
    /**
     * Shared by the play-target router and the path-to-playback launcher built in createServices.
     */
    private val applicationState = ForegroundActivity(application)
    /**
     * Reset at the start of observe and read only when the component is ready, so the reported
     * time covers the whole bootstrap of the latest observe call.
     */
    private val loadTimeTracker = LoadTimeTracker()
    private val monitoringReporter = BootstrapReporter(monitoringClient)

    /**
     * The developer flag picks a poller built with 30000 as its second argument, while normal
     * builds use ConfigPoller's one-argument constructor.
     */
    private fun createRefreshPolicy(configFetchingManager: ConfigFetcher<Configuration>): ConfigPoller<Configuration> =
            if (DeveloperSettingsStore.isFlagSet(appContext, R.string.flag_policy_very_fast_updates))
                ConfigPoller(configFetchingManager, 30000)
            else
                ConfigPoller(configFetchingManager)

    /**
     * Reports to monitoring first, then posts the Failure through mainThreadExecutor, so the
     * receiver always runs on the main thread even though this is called from a coroutine.
     */
    private fun reportBootstrapError(bootstrapError: BootstrapError, receiver: (Result2<KidsAppComponent, BootstrapError>) -> Unit) {
        monitoringReporter.reportBootstrapError(bootstrapError)
        mainThreadExecutor.execute { receiver.invoke(Failure(bootstrapError)) }
    }

    private fun initMonitoring(monitoringConfig: MonitoringConfig) {
        BindingKt.bind(monitoringClient, monitoringConfig)
        CrashReporter.subscribe(monitoringClient)
    }

    /**
     * observableConfig is accepted but not read here; the chain continues only once branding
     * loads.
     */
    private fun postConfigLoad(
            config: ConfigComponents,
            configFetchingManager: ConfigFetcher<Configuration>,
            observableConfig: ConfigSubscribable<Configuration>,
            developerSettings: DeveloperSettingsStore,
            receiver: (Result2<KidsAppComponent, BootstrapError>) -> Unit
    ) {
        // Branding is keyed on the content list ids and the analytics title from the loaded config
        // and is stored in shared preferences.
        BrandingLoader.loadBranding(
                config.contentLists.ids,
                config.analyticsConfig.title,
                object : BrandingCallback {
                    override fun onSuccess() {
                        // The lambda runs once createServices finishes: it records the elapsed
                        // bootstrap time before wrapping the component in Success.
                        postConfigAndBrandingLoad(config, developerSettings, configFetchingManager) {
                            recordLoadTime(loadTimeTracker.elapsedMillis())
                            receiver.invoke(Success(it))
                        }
                    }

                    override fun onFailure() {
                        // A branding failure becomes BootstrapError.Loading; the receiver passed
                        // in by observe still moves delivery to the main thread.
                        receiver.invoke(Failure(BootstrapError.Loading))
                    }
                },
                SharedPreferencesBrandingStore.create(appContext)
        )
    }
    /**
     * receiver takes the bare KidsAppComponent; postConfigLoad's callback wraps it in Success.
     */
    private fun postConfigAndBrandingLoad(
            applicationConfig: ConfigComponents,
            developerSettings: DeveloperSettingsStore,
            configFetchingManager: ConfigFetcher<Configuration>,
            receiver: (KidsAppComponent) -> Unit
    ) {

        val monitoringConfig = applicationConfig.monitoringConfig
        // Monitoring is bound and crash reporting subscribed before any other service is built, so
        // failures in the steps below can reach the monitoring client.
        initMonitoring(monitoringConfig)

        // Polling starts here, on the calling thread, before the main-thread and coroutine hops
        // below.
        ForegroundConfigRefresher(
                createRefreshPolicy(configFetchingManager),
                foregroundTracker
        ).start()

        val userProfileManager = ProfileFactory.create(appContext)
        val statsSettings = createStatsSettings(appContext)

        // The stats tracker is created and configured on the main thread; everything after it runs
        // in the nested coroutine.
        mainThreadExecutor.execute {

            val networkConfig = applicationConfig.networkConfig
            // The null second argument and the trailing false are passed unchanged to the Echo
            // client factory. The other flags come straight from networkConfig.
            val stats = EchoClientFactory.createTracker(
                    EchoClientFactory.createEchoClient(
                            appContext,
                            null,
                            StatsConfiguration(
                                    appContext.getString(R.string.stats_app_name),
                                    appContext.getString(R.string.stats_start_page),
                                    networkConfig.isFeatured,
                                    networkConfig.isPremium,
                                    networkConfig.isNew,
                                    networkConfig.isHidden,
                                    networkConfig.isDownloadable,
                                    networkConfig.badge,
                                    false
                            )
                    )
            )

            // Sets the current value first, then listens for changes. Without the first call the
            // tracker would keep its own default until the user toggled the setting.
            stats.statsSharingState.setEnabled(statsSettings.isEnabled)
            statsSettings.addListener { stats.statsSharingState.setEnabled(it) }

            // Launched on GlobalScope, so this work is not cancelled with any screen and runs off
            // the main-thread executor.
            GlobalScope.launch {
                // Called before any playback or download object is built.
                foregroundStateSource.onForeground()

                val expiringPlaybackFactory = ExpiringPlaybackFactory(appContext)
                val pickupPlayback = ProfilePickupPlayback(expiringPlaybackFactory)

                // Keeps the pickup playback pointed at whichever profile the profile manager
                // reports as it changes.
                userProfileManager.addListener { pickupPlayback.setProfile(it) }

                val castToolkitProvider: SessionSupplier = CastToolkitProvider(appContext, pickupPlayback)

                // Download events go to the monitoring client through this dispatcher and the
                // DownloadsMonitorBridge below.
                val downloadAnalytics = createDownloadsMonitoringDispatcher(monitoringClient)

                val downloadManager = DownloadsFactory.createDownloadManager(
                        appContext,
                        DownloadsMonitorBridge(downloadAnalytics),
                        applicationConfig
                )

                // The receiver passed on here is the load-time-recording lambda from
                // postConfigLoad, so it is invoked on this coroutine's thread.
                createServices(
                        applicationConfig,
                        pickupPlayback,
                        stats,
                        castToolkitProvider,
                        downloadManager,
                        receiver,
                        userProfileManager,
                        configFetchingManager,
                        developerSettings,
                        statsSettings
                )
            }
        }
    }

    private fun createServices(
            config: ConfigComponents,
            pickupPlayback: ProfilePickupPlayback,
            stats: StatsBundle,
            sessionSupplier: SessionSupplier,
            downloadManager: DownloadRepository,
            receiver: (KidsAppComponent) -> Unit,
            profileManager: ProfileManager,
            configFetchingManager: ConfigFetcher<Configuration>,
            developerSettings: DeveloperSettingsStore,
            statsSettings: SettingsStore
    ) {
        // One metadata store is shared by the play request handler and the path-to-playback
        // launcher, so both see the same playable metadata.
        val metadataStore = InMemoryMetadataStore()
        val pageViewTracker = PageViewTracker(stats.avStatsReceiver)
        // Playback stats reach the Echo tracker through its AV stats receiver by way of the page
        // view tracker.
        val statsReporter = PlaybackStatsReporter(pageViewTracker)

        val baseRouter = initialisePlayTargetRouter(
                config,
                pickupPlayback,
                sessionSupplier,
                downloadManager,
                applicationState,
                statsReporter
        )

        // Wraps the download repository once; the same lookup serves the request handler and the
        // launcher so both resolve downloads identically.
        val downloadLookup = RepositoryDownloadLookup(downloadManager)
        val playRequestHandler = PlayRequestHandler(metadataStore, baseRouter, statsReporter, downloadLookup)
        val pathToPlaybackLauncher = initialisePathToPlayback(
                appContext,
                config,
                metadataStore,
                applicationState,
                mainThreadExecutor,
                downloadLookup
        )

        // Called on the coroutine thread. The final main-thread hop happens in the receiver set up
        // by observe.
        receiver(
                KidsAppComponent(
                        stats,
                        statsSettings,
                        config,
                        downloadManager,
                        sessionSupplier,
                        profileManager,
                        pickupPlayback,
                        configFetchingManager,
                        pathToPlaybackLauncher,
                        metadataStore,
                        developerSettings,
                        monitoringClient,
                        playRequestHandler
                )
        )

    }

    private fun recordLoadTime(elapsedMillis: Long) {
        monitoringReporter.reportBootstrapSuccess(elapsedMillis)
    }

    /**
     * Each call resets the load timer and starts a fresh bootstrap; results come back
     * asynchronously and are never delivered on the calling stack.
     */
    override fun observe(receiver: (Result2<KidsAppComponent, BootstrapError>) -> Unit) {
        loadTimeTracker.reset()
        GlobalScope.launch {
            val developerSettings = createDeveloperSettings(appContext)
            // createAppServices yields either ApplicationConfigSuccess or BootstrapFailure, and
            // the when handles both.
            when (val result = createAppServices(appContext, developerSettings, httpClient, backgroundExecutor)) {
                is ApplicationConfigSuccess -> postConfigLoad(
                        result.applicationConfig,
                        result.configFetchingManager,
                        result.observableConfig,
                        developerSettings
                ) { result ->
                    mainThreadExecutor.execute {
                        // Here result is the lambda parameter (the Success or Failure from the
                        // branding chain), which shadows the when subject of the same name.
                        receiver.invoke(result)
                    }
                }
                is BootstrapFailure -> reportBootstrapError(result.error, receiver)
            }
        }
    }
}
