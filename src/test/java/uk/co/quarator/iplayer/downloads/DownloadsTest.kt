package uk.co.quarator.iplayer.downloads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import app.download.DownloadDirectory
import app.download.UserAgent
import app.download.assets.createAssetDownloader
import app.download.assets.createDashDownloader
import app.download.license.createLicenseStore
import app.mediaselector.MediaSelectorConfig
import app.monitoring.telemetry.MonitoringEvent
import app.monitoring.telemetry.ProgrammeView
import android.os.Handler
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer
import uk.co.quarator.downloadmanager.DownloadManager
import uk.co.quarator.downloadmanager.DownloadManagerBuilder
import uk.co.quarator.downloadmanager.queue.QueueDownloadItemProvider
import uk.co.quarator.downloadmanager.queue.QueueStore
import uk.co.quarator.iplayer.kids.downloads.stats.DownloadsMonitorBridge
import uk.co.quarator.mediaselector.HandlerMediaSelectorClient
import uk.co.quarator.mediaselector.MediaSelectorClient
import uk.co.quarator.nativedrmcore.assets.DashDirectory
import uk.co.quarator.nativedrmcore.license.DefaultDispatcherProvider
import uk.co.quarator.nativedrmcore.license.LicenseDownloader
import uk.co.quarator.nativedrmcore.license.LicensePayload
import uk.co.quarator.nativedrmcore.license.LicenseProvider
import uk.co.quarator.nativedrmtoolkit.DashUriExtractor
import uk.co.quarator.nativedrmtoolkit.DownloadedLicenseProvider
import uk.co.quarator.nativedrmtoolkit.download.DashDownloadEventRouter
import uk.co.quarator.nativedrmtoolkit.download.DashDownloadItemFactory
import uk.co.quarator.nativedrmtoolkit.download.DefaultDashDownloaderWrapper
import uk.co.quarator.nativedrmtoolkit.download.DefaultLicenseDownloaderWrapper
import uk.co.quarator.nativedrmtoolkit.download.LicenseDownloadItemProvider

/**
 * A download requested from the repository runs its images, subtitles and DASH media against the
 * stand-in server and ends failed on the licence, which the stand-in licence server refuses.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private lateinit var server: StubServer
    private lateinit var context: Context
    private lateinit var directory: String
    private val seen = mutableListOf<DownloadModel>()
    private val events = mutableListOf<String>()
    private val monitoring = object : ProgrammeView {
        override fun setTitle(title: String) {}
        override fun setEnabled(enabled: Boolean) {}
        override fun setProgramme(event: MonitoringEvent) {
            events.add(event.metricName)
        }
    }

    @Before
    fun setUp() {
        server = StubServer.start(StubServer.configuredPort())
        context = RuntimeEnvironment.getApplication()
        directory = "${context.getExternalFilesDir(null)!!.path}/downloads/"
        // The device's network reaches the internet (the ExoPlayer downloader waits for that).
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Asks the licence server stand-in for the licence; it always refuses. */
    private val licenceServer = object : LicenseProvider {
        override fun licenseFor(vpid: String, onResult: (Result<LicensePayload>) -> Unit) {
            val connection = URL(server.baseUrl() + "/drm/licence").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(vpid.toByteArray()) }
            val code = connection.responseCode
            onResult(Result.failure(IOException("licence server answered $code")))
        }
    }

    private fun manager(): DownloadManager {
        val userAgent = UserAgent("kids", "1.0")
        val downloadDirectory = DownloadDirectory(directory)
        val baseUrl = JSONObject(server.document("endpoints.json")).getString("mediaselector_url")
        val mediaSelector: MediaSelectorClient = HandlerMediaSelectorClient(
            MediaSelectorClient.Builder().withConfiguration(MediaSelectorConfig(baseUrl, userAgent.toString(), "mobile-phone-main")).build(),
            Handler(Looper.getMainLooper()))
        val router = DashDownloadEventRouter()
        val dash = createDashDownloader(context, userAgent, DashDirectory(downloadDirectory), MediaSelectorStreamSource(mediaSelector) { true },
            router, Looper.getMainLooper(), Executors.newSingleThreadExecutor())
        val licenceStore = createLicenseStore(downloadDirectory)
        return DownloadManagerBuilder.create(context, {},
            QueueDownloadItemProvider(3, ContextCompat.getMainExecutor(context), Executors.newSingleThreadExecutor(), QueueStore(context.filesDir)),
            DashDownloadItemFactory(6, DefaultDashDownloaderWrapper(dash), createAssetDownloader(context, userAgent, downloadDirectory), router),
            LicenseDownloadItemProvider(7, { DefaultLicenseDownloaderWrapper(LicenseDownloader(licenceServer, licenceStore, DefaultDispatcherProvider())) }, licenceStore),
            SubtitlesDownloadItemFactory(8, Executors.newSingleThreadExecutor(), File(directory), SubtitlesFetcher(mediaSelector))
        ).setServiceEnabled(true).build()
    }

    private fun repository(downloadManager: DownloadManager, clock: Clock = Clock { System.currentTimeMillis() }): EpisodeDownloadManager {
        val licences = DownloadedLicenseProvider(DownloadDirectory(directory), DefaultDispatcherProvider())
        val controller = EpisodeDownloadController(downloadManager,
            EpisodeDownloadStore(downloadManager, DrmDownloadTransformer(DownloadExpiryDates(LicenseExpiryProvider(licences))),
                DownloadedContentProvider(licences, DashUriExtractor(), directory)),
            ExpiredDownloadFilter(clock))
        val policy = object : DownloadStatusQuery {
            override fun isCompleted() = false
            override fun isFailed() = true
            override fun isCancelled() = true
            override fun isQueued() = true
            override fun isInProgress() = false
        }
        return EpisodeDownloadManager(EpisodeDownloadObservers(), controller, DownloadsMonitorBridge(createDownloadsMonitoringDispatcher(monitoring)), policy, clock, DownloadExistenceCheck { true })
            .also {
                downloadManager.addListener(it)
                it.onDownloadCancelled(DownloadListener { model, _ -> seen.add(model) })
            }
    }

    private fun request(expiry: Long? = null) = DownloadRequestModel("p0001001", "o0001001", false, "Puddle Ducks", "Rain", "Ducks in the rain",
        600, "channel_a", "false", "", "b0001", "b0001", "s0001", expiry, false, "", "available", "2020-01-01", null,
        server.baseUrl() + "/images/{recipe}/p0001001.jpg", server.baseUrl() + "/images/1280x720/p0001001.jpg",
        server.baseUrl() + "/images/832x468/p0001001.jpg", server.baseUrl() + "/images/560x315/p0001001.jpg",
        server.baseUrl() + "/images/320x180/p0001001.jpg", listOf("6-8"))

    private fun awaitState(check: (DownloadModel.DownloadState) -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (seen.none { check(it.downloadState) } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("state not reached; seen ${seen.map { it.downloadState }} ${server.requests().map { it.method + " " + it.uri }}", seen.any { check(it.downloadState) })
    }

    @Test
    fun downloadEndsFailedOnTheRefusedLicence() {
        val repository = repository(manager())
        repository.registerObserver(request())
        awaitState { it is DownloadModel.DownloadState.DownloadFailed }

        assertTrue(server.requests().any { it.method == "POST" && it.uri.startsWith("/drm/licence") })
        assertTrue(events.containsAll(listOf("downloadAdded", "downloadStarted", "downloadFailed")))
        assertTrue(File(directory, "subtitles-o0001001").exists())
        assertEquals(listOf("p0001001"), repository.completedDownloads.map { it.episodeId })
        assertEquals(null, DownloadedLicenseProvider(DownloadDirectory(directory), DefaultDispatcherProvider()).getLicenseBlocking("o0001001"))

        // Kept across a restart, a retry queues it again, and removing deletes what it wrote.
        val restarted = repository(manager())
        assertEquals(listOf("o0001001"), restarted.completedDownloads.map { it.versionId })
        seen.clear()
        restarted.addDownload(restarted.completedDownloads.single())
        awaitState { it is DownloadModel.DownloadState.DownloadFailed }
        restarted.removeDownload("p0001001")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restarted.completedDownloads.isEmpty())
        assertFalse(File(directory, "subtitles-o0001001").exists())
    }

    @Test
    fun expiredDownloadIsPurged() {
        val downloadManager = manager()
        val repository = repository(downloadManager)
        repository.registerObserver(request(expiry = System.currentTimeMillis() - 1000))
        awaitState { it is DownloadModel.DownloadState.DownloadFailed }

        repository.clearAll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(downloadManager.failedDownloads.isEmpty())
        assertTrue(seen.last().downloadState is DownloadModel.DownloadState.DownloadDeleted)
    }
}
