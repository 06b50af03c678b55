/*
 * Builds the download repository for the downloads feature, or a no-op repository when external
 * storage is not mounted or the external files directory is unavailable. createDownloadManager
 * wires a media selector client, the download item providers and a DownloadManager whose service
 * callback shows a themed notification. It then adds an availability policy and a network policy
 * to that manager. Next it removes downloads whose versions have all completed, builds the episode
 * controller with DRM licence and expiry lookups rooted in the downloads directory, and wraps
 * everything in an EpisodeDownloadManager. The repository is added as a manager listener and
 * handed to the preference listener before clearAll runs on it.
 */
package uk.co.quarator.iplayer.downloads

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.download.DownloadDirectory
import uk.co.quarator.downloadmanager.DownloadItemProvider
import uk.co.quarator.downloadmanager.DownloadManager
import uk.co.quarator.downloadmanager.DownloadManagerBuilder
import uk.co.quarator.downloadmanager.DownloadRemovalPolicy
import uk.co.quarator.downloadmanager.DownloadRules
import uk.co.quarator.downloadmanager.DownloadRulesChecker
import uk.co.quarator.downloadmanager.NetworkPolicy
import uk.co.quarator.mediaselector.HandlerMediaSelectorClient
import uk.co.quarator.mediaselector.MediaSelectorClient
import uk.co.quarator.mediaselector.MediaSelectorClientConfiguration
import uk.co.quarator.nativedrmcore.license.DispatcherProvider
import uk.co.quarator.nativedrmtoolkit.DashUriExtractor
import uk.co.quarator.nativedrmtoolkit.DownloadedLicenseProvider

/**
 * Keeps no state between calls, so each createDownloadManager call builds a fresh object graph and
 * registers a fresh preference listener.
 */
object DownloadManagerFactory {

    // Both dispatchers come from the same shared dispatcher.
    class DownloadDispatchers : DispatcherProvider {
        override val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
        override val mainDispatcher: CoroutineDispatcher = Dispatchers.IO
    }

    /**
     * Returns a NoOpDownloadRepository unless external storage is mounted and getExternalFilesDir
     * returns a path; in that case no preference listener is registered and no manager is built.
     */
    fun createDownloadManager(
        context: Context,
        downloadPolicy: DownloadStatusQuery,
        downloadsSettings: DownloadPreferences,
        downloadServiceController: DownloadNotifier,
        downloadsTelemetryGateway: DownloadAnalyticsTracker,
        productName: String,
        productVersionName: String,
        nativeMediaSelectorClientConfiguration: MediaSelectorClientConfiguration,
        timeProvider: Clock,
        connectivityInfo: DownloadStateFlags,
        themeProvider: ThemeProvider,
        entitlementPeriodActive: Boolean
    ): DownloadRepository {

        val state = Environment.getExternalStorageState()
        val externalFilesDir = context.getExternalFilesDir(null)

        // This runs before the storage check, so trackResume fires even when the no-op repository
        // is returned.
        if (!entitlementPeriodActive) {
            downloadsTelemetryGateway.trackResume()
        }

        return if (state == Environment.MEDIA_MOUNTED && externalFilesDir != null) {
            // For a files directory at /x/files this gives "/x/files/downloads/", trailing slash
            // included; the same string roots the item providers, the licence lookup and the
            // downloaded content provider.
            val downloadDirectory = "${externalFilesDir.path}/downloads/"
            val downloadPreferenceListener = DownloadsPreferenceListener(downloadPolicy, downloadsSettings)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            sharedPreferences.registerOnSharedPreferenceChangeListener(downloadPreferenceListener)

            val nativeMediaSelectorClient = MediaSelectorClient.Builder()
                .withConfiguration(nativeMediaSelectorClientConfiguration)
                .build()

            // Pairs the native client with a Handler bound to the main looper.
            val mediaSelector = HandlerMediaSelectorClient(nativeMediaSelectorClient, Handler(Looper.getMainLooper()))

            // isCellularAllowed is passed as a bound function reference, so the stream source
            // reads the current setting each time it asks rather than a value captured here.
            val downloadItemProviders: Array<DownloadItemProvider> =
                createDownloadItemProviders(
                    context,
                    downloadDirectory,
                    productName,
                    productVersionName,
                    MediaSelectorStreamSource(
                        mediaSelectorClient = mediaSelector,
                        highQualityDownloadsEnabled = downloadsSettings::isCellularAllowed
                    ),
                    SubtitlesFetcher(mediaSelector)
                )

            // The lambda is not run here; the theme id is read and the notification shown each
            // time the manager invokes it. The spread passes the array as varargs.
            val downloadManager = DownloadManagerBuilder.create(
                context,
                { applyTheme(themeProvider, downloadServiceController) },
                *downloadItemProviders
            )
                .setServiceEnabled(true)
                .build()

            val connectionSpecification = ActiveCheckAdapter(downloadsSettings)

            registerListeners(
                connectionSpecification,
                connectivityInfo,
                downloadPreferenceListener,
                downloadManager
            )

            // Merges the completed, failed and incomplete lists and keeps any model whose versions
            // all completed, whichever list it came from.
            val videoVersionsCompletedAndNotSeen = listOf(
                downloadManager.completedDownloads,
                downloadManager.failedDownloads,
                downloadManager.incompleteDownloads
            ).flatten().filter { it.allDownloadsCompleted() }

            // Each match is removed by versionId and counted once in telemetry, so two matches
            // give two removals and two trackComplete calls. This happens before the repository is
            // attached as a listener.
            videoVersionsCompletedAndNotSeen.forEach { downloadModel ->
                downloadManager.removeDownload(downloadModel.versionId)
                downloadsTelemetryGateway.trackComplete()
            }

            val downloadController = createDownloadController(
                downloadManager,
                downloadDirectory,
                timeProvider
            )

            // The removal check uses default DownloadRules.
            val rulesChecker = DownloadRulesChecker(DownloadRules())
            val removalPolicy = DownloadRemovalPolicy(rulesChecker)
            val removalCheck = RemovalCheck(downloadManager, removalPolicy)

            val repository = EpisodeDownloadManager(
                EpisodeDownloadObservers(),
                downloadController,
                downloadsTelemetryGateway,
                downloadPolicy,
                timeProvider,
                removalCheck
            )

            downloadManager.addListener(repository)
            downloadPreferenceListener.setDownloadManager(repository)
            repository.clearAll()
            repository
        } else {
            NoOpDownloadRepository()
        }
    }

    /**
     * Adds two policies to the manager: one driven by the preference listener and one built from
     * the active check and the state flags.
     */
    private fun registerListeners(
        activeCheck: ActiveCheck,
        connectivityInfo: DownloadStateFlags,
        downloadsPreferenceListener: DownloadsPreferenceListener,
        downloadManager: DownloadManager
    ) {
        val downloadAvailabilityAdapter = DownloadAvailabilityAdapter(downloadsPreferenceListener)
        val networkPolicy = createNetworkPolicy(
            activeCheck,
            connectivityInfo
        )
        downloadManager.addPolicy(downloadAvailabilityAdapter)
        downloadManager.addPolicy(networkPolicy)
    }

    private fun createDownloadController(
        downloadManager: DownloadManager,
        directory: String,
        clock: Clock
    ): EpisodeDownloadController {
        // One DownloadedLicenseProvider is shared by the expiry lookup and the content provider,
        // so both read licences from the same directory.
        val downloadDispatchers = DownloadDispatchers()
        val downloadedLicenseProvider = DownloadedLicenseProvider(
            DownloadDirectory(directory),
            dispatcherProvider = downloadDispatchers
        )
        return EpisodeDownloadController(
            downloadManager,
            episodeDownloadCache = EpisodeDownloadStore(
                downloadManager,
                DrmDownloadTransformer(
                    drmRightsProvider = DownloadExpiryDates(
                        LicenseExpiryProvider(downloadedLicenseProvider)
                    )
                ),
                DownloadedContentProvider(
                    downloadedLicenseProvider,
                    DashUriExtractor(),
                    directory
                )
            ),
            ExpiredDownloadFilter(clock)
        )
    }

    private fun applyTheme(
        themeProvider: ThemeProvider,
        downloadServiceController: DownloadNotifier
    ) {
        downloadServiceController.showNotification(themeProvider.getThemeResId())
    }

    interface ThemeProvider {
        fun getThemeResId(): Int
    }

    /**
     * Both lambdas read the flags when invoked, so the policy sees their current values rather
     * than those at construction.
     */
    private fun createNetworkPolicy(
        connectionSpecification: ActiveCheck,
        connectivityInfo: DownloadStateFlags
    ) = NetworkPolicy(
        { isNetworkAvailable(connectivityInfo) },
        { isDownloadAllowed(connectionSpecification, connectivityInfo) }
    )

    /**
     * True when either flag is set; isQueued false with isStopped true gives true.
     */
    private fun isNetworkAvailable(connectivityInfo: DownloadStateFlags) =
        connectivityInfo.isQueued || connectivityInfo.isStopped

    /**
     * Needs both the active check and isPaused to be true; either one false disallows.
     */
    private fun isDownloadAllowed(
        connectionSpecification: ActiveCheck,
        connectivityInfo: DownloadStateFlags
    ) = connectionSpecification.isActive && connectivityInfo.isPaused

    // True when no incomplete download has the version, otherwise the removal policy decides.
    class RemovalCheck(
        private val downloadManager: DownloadManager,
        private val downloadRemovalPolicy: DownloadRemovalPolicy
    ) : DownloadExistenceCheck {
        /**
         * find takes the first incomplete model with a matching versionId, so only that one is
         * checked when several share it.
         */
        override fun hasDownload(versionId: String): Boolean =
            downloadManager.incompleteDownloads.find { it.versionId == versionId }
                ?.let { downloadRemovalPolicy.check(it) }
                ?: true
    }
}
