/*
 * Runs whole downloads through the repository that DownloadManagerFactory builds, against a local
 * StubServer that serves the endpoints, images, subtitles, media and licence requests. setUp
 * starts the server, mounts external storage and gives the active network internet and validated
 * capabilities. Each test builds a repository, registers the same episode request and polls with
 * awaitState until the listener has reported the wanted state. seen and events collect from every
 * repository built within one test, and tearDown stops the server.
 */
package uk.co.quarator.iplayer.downloads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.preference.PreferenceManager
import app.download.DownloadDirectory
import app.download.UserAgent
import app.mediaselector.MediaSelectorConfig
import app.monitoring.telemetry.MonitoringEvent
import app.monitoring.telemetry.ProgrammeView
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer
import uk.co.quarator.iplayer.common.settings.SharedPreferencesDownloadsSettings
import uk.co.quarator.iplayer.kids.downloads.stats.DownloadsMonitorBridge
import uk.co.quarator.nativedrmcore.license.DefaultDispatcherProvider
import uk.co.quarator.nativedrmtoolkit.DownloadedLicenseProvider
import uk.co.quarator.smpan.drm.ShadowMediaDrm

/**
 * A download requested from the repository runs its images, subtitles and DASH media against the
 * stand-in server and ends failed on the licence, which the stand-in licence server refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMediaDrm::class])
class DownloadsTest {
    private lateinit var server: StubServer
    private lateinit var context: Context
    private lateinit var directory: String
    /**
     * Every DownloadModel reported by any repository built in this test, in order. awaitState
     * searches this list.
     */
    private val seen = mutableListOf<DownloadModel>()
    /**
     * Metric names of the monitoring events, in the order they arrive.
     */
    private val events = mutableListOf<String>()
    /**
     * A programme view that records only metric names and ignores title and enabled calls.
     */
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Download files are expected under the app's external files directory. The !! fails setUp
        // at once if no such directory is given.
        directory = "${context.getExternalFilesDir(null)!!.path}/downloads/"
        // The device's network reaches the internet (the ExoPlayer downloader waits for that).
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are attached to whichever network the manager reports as active.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Builds a repository whose media selector points at the server, with a clock that defaults to
     * wall time, fixed status and state answers, and theme id 0. It then adds a listener that
     * appends each reported model to seen. Calling it a second time gives another repository over
     * the same context and preferences, which the restart step relies on.
     */
    private fun repository(clock: Clock = Clock { System.currentTimeMillis() }): DownloadRepository {
        val userAgent = UserAgent("kids", "1.0")
        // The base URL is read from the server's endpoints.json, so media selection requests go to
        // the server.
        val baseUrl = JSONObject(server.document("endpoints.json")).getString("mediaselector_url")
        val policy = object : DownloadStatusQuery {
            override fun isCompleted() = false
            override fun isFailed() = true
            override fun isCancelled() = true
            override fun isQueued() = true
            override fun isInProgress() = false
        }
        val wifi = object : DownloadStateFlags {
            override fun isPaused() = false
            override fun isStopped() = false
            override fun isQueued() = true
        }
        return DownloadManagerFactory.createDownloadManager(context, policy,
            SharedPreferencesDownloadsSettings(PreferenceManager.getDefaultSharedPreferences(context)),
            DownloadNotifier(context, 0), DownloadsMonitorBridge(createDownloadsMonitoringDispatcher(monitoring)),
            userAgent.name, userAgent.version, MediaSelectorConfig(baseUrl, userAgent.toString(), "mobile-phone-main"),
            clock, wifi, object : DownloadManagerFactory.ThemeProvider { override fun getThemeResId() = 0 }, true)
            .also { it.addListener(DownloadListener { model, _ -> seen.add(model) }) }
    }

    /**
     * A request for episode p0001001, version o0001001, whose image URLs all point at the server.
     * expiry is null unless a test passes one.
     */
    private fun request(expiry: Long? = null) = DownloadRequestModel("p0001001", "o0001001", false, "Puddle Ducks", "Rain", "Ducks in the rain",
        600, "channel_a", "false", "", "b0001", "b0001", "s0001", expiry, false, "", "available", "2020-01-01", null,
        server.baseUrl() + "/images/{recipe}/p0001001.jpg", server.baseUrl() + "/images/1280x720/p0001001.jpg",
        server.baseUrl() + "/images/832x468/p0001001.jpg", server.baseUrl() + "/images/560x315/p0001001.jpg",
        server.baseUrl() + "/images/320x180/p0001001.jpg", listOf("6-8"))

    /**
     * Polls for up to 30 seconds. Each round idles the main looper so posted callbacks reach the
     * listener, then sleeps 20 ms. It passes once any model in seen satisfies check. Otherwise it
     * fails with a message listing the states seen and the requests the server got.
     */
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
        val repository = repository()
        // Registering the request starts the download; the only states a test sees are the ones
        // the listener reports.
        repository.registerObserver(request())
        awaitState { it is DownloadModel.DownloadState.DownloadFailed }

        // Before failing, the download sent a POST to the licence path, and its subtitles were
        // written to the download directory.
        assertTrue(server.requests().any { it.method == "POST" && it.uri.startsWith("/drm/licence") })
        assertTrue(events.containsAll(listOf("downloadAdded", "downloadStarted", "downloadFailed")))
        assertTrue(File(directory, "subtitles-o0001001").exists())
        // The failed download is still listed among completedDownloads under its episode id.
        assertEquals(listOf("p0001001"), repository.completedDownloads.map { it.episodeId })
        // No licence is stored for the version, so reading it from the download directory gives
        // null.
        assertEquals(null, DownloadedLicenseProvider(DownloadDirectory(directory), DefaultDispatcherProvider()).getLicenseBlocking("o0001001"))

        // Kept across a restart, a retry queues it again, and removing deletes what it wrote.
        val restarted = repository()
        // A fresh repository reads the same download back, here by version id.
        assertEquals(listOf("o0001001"), restarted.completedDownloads.map { it.versionId })
        // Emptied so that the next awaitState waits for the retry's own failure, not the first
        // one.
        seen.clear()
        restarted.addDownload(restarted.completedDownloads.single())
        awaitState { it is DownloadModel.DownloadState.DownloadFailed }
        restarted.removeDownload("p0001001")
        // Runs the removal's posted work before the list and the subtitles file are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restarted.completedDownloads.isEmpty())
        assertFalse(File(directory, "subtitles-o0001001").exists())
    }

    @Test
    fun turningDownloadsOffPausesTheRunningDownloadAndTellsItsEpisodesObservers() {
        val repository = repository()
        // Observed by episode id, as the episode page's parts observe it.
        val episode = mutableListOf<DownloadModel>()
        // Gets models for episode p0001001 only, apart from seen.
        repository.addEpisodeListener(DownloadListener { model, _ -> episode.add(model) }, "p0001001")
        repository.registerObserver(request())
        // This check ignores its argument and reads the newest model. It passes only while the
        // latest reported state is downloading, so a download that has already moved past that
        // state would not match. While seen is empty, none and any never call it, so last() never
        // runs on an empty list.
        awaitState { seen.last().downloadState is DownloadModel.DownloadState.DownloadDownloading }

        // The downloads setting turned off while it runs pauses it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("programme_downloads_enabled", false).commit()
        // commit() writes at once. The test then waits for the repository to report the idle
        // state.
        awaitState { it == DownloadModel.DownloadState.DownloadIdle }
        // The episode listener got the idle state too. Its list of states is the failure message.
        assertTrue(episode.map { it.downloadState }.toString(), episode.any { it.downloadState == DownloadModel.DownloadState.DownloadIdle })
    }

    @Test
    fun expiredDownloadIsPurged() {
        val repository = repository()
        // An expiry one second in the past.
        repository.registerObserver(request(expiry = System.currentTimeMillis() - 1000))
        awaitState { it is DownloadModel.DownloadState.DownloadFailed }

        // clearAll removes the failed, expired download, and the last state reported is a
        // deletion.
        repository.clearAll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(repository.completedDownloads.isEmpty())
        assertTrue(seen.last().downloadState is DownloadModel.DownloadState.DownloadDeleted)
    }
}
