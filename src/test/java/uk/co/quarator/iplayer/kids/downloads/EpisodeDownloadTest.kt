/*
 * Drives the kids app's download features under Robolectric against one StubServer shared by the
 * whole class, with MediaDrm shadowed. Tests configured with KidsApplication reach the episode
 * page as a user does: a saved profile, MainActivity's home list, a tap on its first item, then
 * the StackedEpisodeActivity intent that the tap started. The other tests build a
 * DownloadRepository through repository() and attach a card, the toolbar section or a Downloads
 * page to the plain activity's FrameLayout. The server's request log spans every test, so
 * requests() drops whatever came before setUp. idleUntil polls the main looper until a condition
 * holds, giving work outside the looper time to catch up.
 */
package uk.co.quarator.iplayer.kids.downloads

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.quarator.iplayer.common.downloads.list.DownloadsPresenter
import uk.co.quarator.iplayer.common.downloads.ui.DownloadListAdapter
import uk.co.quarator.iplayer.common.downloads.ui.RecyclerDownloadListView
import uk.co.quarator.iplayer.common.downloads.ui.ViewWrapper
import uk.co.quarator.iplayer.kids.downloads.ui.DownloadsPageController
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.CheckBoxPreference
import app.core.common.resources.ExpiryIcons
import app.download.UserAgent
import app.mediaselector.MediaSelectorConfig
import app.monitoring.telemetry.MonitoringEvent
import app.monitoring.telemetry.ProgrammeView
import app.stats.time.TimeInterval
import java.util.Calendar
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.StubServer
import uk.co.quarator.iplayer.common.downloads.observer.DownloadObserver
import uk.co.quarator.iplayer.common.downloads.ui.DownloadStatusPresenter
import uk.co.quarator.iplayer.common.episode.EpisodeBinding
import uk.co.quarator.iplayer.common.episode.android.EpisodeCard
import uk.co.quarator.iplayer.common.ibl.model.IblLabels
import uk.co.quarator.iplayer.common.model.Analytics
import uk.co.quarator.iplayer.common.model.ContentLink
import uk.co.quarator.iplayer.common.model.DateLabel
import uk.co.quarator.iplayer.common.model.Episode
import uk.co.quarator.iplayer.common.model.Experimentation
import uk.co.quarator.iplayer.common.model.KeyValue
import uk.co.quarator.iplayer.common.model.PlaybackThresholds
import uk.co.quarator.iplayer.common.model.PositionLabel
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.model.TleoType
import uk.co.quarator.iplayer.common.model.TypedId
import uk.co.quarator.iplayer.common.model.UserActivity
import uk.co.quarator.iplayer.common.settings.SharedPreferencesDownloadsSettings
import uk.co.quarator.iplayer.downloads.Clock
import uk.co.quarator.iplayer.downloads.DownloadManagerFactory
import uk.co.quarator.iplayer.downloads.DownloadModel
import uk.co.quarator.iplayer.downloads.DownloadNotifier
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.downloads.DownloadStateFlags
import uk.co.quarator.iplayer.downloads.DownloadStatusQuery
import uk.co.quarator.iplayer.downloads.DownloadsNotificationService
import uk.co.quarator.iplayer.downloads.NoOpDownloadRepository
import uk.co.quarator.iplayer.downloads.createDownloadsMonitoringDispatcher
import uk.co.quarator.iplayer.kids.MainActivity
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.app.ProfileFactory
import uk.co.quarator.iplayer.kids.downloads.stats.DownloadsMonitorBridge
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity
import uk.co.quarator.iplayer.kids.newapp.KidsApplication
import uk.co.quarator.iplayer.kids.newapp.factories.DownloadsNavigatorFactory
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar
import uk.co.quarator.iplayer.kids.settings.SettingsActivity
import uk.co.quarator.iplayer.kids.settings.SettingsDialogActivity
import uk.co.quarator.iplayer.kids.settings.SettingsFragment
import uk.co.quarator.iplayer.kids.start.Launch
import uk.co.quarator.iplayer.playermain.PlayerActivity
import uk.co.quarator.smpan.drm.ShadowMediaDrm

/**
 * The episode page's download button, as the app opens the page, and its card, joined as
 * EpisodeFragmentController joins them, against the real repository: the stand-in licence server
 * refuses, so a download ends failed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMediaDrm::class])
class EpisodeDownloadTest {
    companion object {
        // Up before Robolectric creates the application: KidsApplication starts loading at once.
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun serverUp() {
            // Started once for the class. Each setUp records the log size, so every test sees only
            // its own requests.
            server = StubServer.start(StubServer.configuredPort())
        }

        @AfterClass @JvmStatic
        fun serverStop() = server.stop()
    }

    private lateinit var activity: AppCompatActivity
    private lateinit var page: FrameLayout
    /**
     * Size of the server's request log when the current test began; requests() skips that many.
     */
    private var firstRequest = 0

    @Before
    fun setUp() {
        firstRequest = server.requests().size
        // Every device has an ANDROID_ID (the app's profile store keys on it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5a3c9e1f0b7d2468")
        // Set so that code checking external storage finds it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A plain AppCompatActivity serves as the Context and host for the views that the non-app
        // tests build.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Wi-Fi by default. The mobile-data test switches it again after setUp.
        network(ConnectivityManager.TYPE_WIFI)
        // The page's slots the sections fill: the toolbar's and the availability's.
        page = FrameLayout(activity).apply {
            addView(FrameLayout(activity).apply { id = R.id.toolbar_container })
            addView(FrameLayout(activity).apply { id = R.id.availabilityHolder })
        }
        activity.setContentView(page)
    }

    /** A connected network of the given type, validated as the downloader requires. */
    private fun network(type: Int) {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Both the legacy NetworkInfo and the active network's NetworkCapabilities are set, so
        // code that reads either one sees a connected network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            type, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Server requests made since this test's setUp, in arrival order.
     */
    private fun requests() = server.requests().drop(firstRequest)

    /**
     * Builds the app's download manager with fixed answers for its collaborators. The wifi
     * argument picks the network flags below. The status query's answers are constants and do not
     * look at any download.
     */
    private fun repository(wifi: Boolean = true): DownloadRepository {
        val userAgent = UserAgent("kids", "1.0")
        // The media selector base URL is read from the endpoints.json this server serves, so the
        // manager's requests come back to the same server.
        val baseUrl = JSONObject(server.document("endpoints.json")).getString("mediaselector_url")
        val policy = object : DownloadStatusQuery {
            override fun isCompleted() = false
            override fun isFailed() = true
            override fun isCancelled() = true
            override fun isQueued() = true
            override fun isInProgress() = false
        }
        // The network: Wi-Fi, or else mobile data.
        val network = object : DownloadStateFlags {
            // With wifi true the flags say queued and not paused; with false they say paused and
            // not queued.
            override fun isPaused() = !wifi
            override fun isStopped() = false
            override fun isQueued() = wifi
        }
        // Monitoring events are dropped.
        val monitoring = object : ProgrammeView {
            override fun setTitle(title: String) {}
            override fun setEnabled(enabled: Boolean) {}
            override fun setProgramme(event: MonitoringEvent) {}
        }
        // The clock reads wall time, the same time that Calendar.getInstance() uses when the card
        // test sets expiry.
        return DownloadManagerFactory.createDownloadManager(activity, policy,
            SharedPreferencesDownloadsSettings(PreferenceManager.getDefaultSharedPreferences(activity)),
            DownloadNotifier(activity, 0), DownloadsMonitorBridge(createDownloadsMonitoringDispatcher(monitoring)),
            userAgent.name, userAgent.version, MediaSelectorConfig(baseUrl, userAgent.toString(), "mobile-phone-main"),
            Clock { System.currentTimeMillis() }, network, object : DownloadManagerFactory.ThemeProvider { override fun getThemeResId() = 0 }, true)
    }

    /**
     * One programme, p0001001, with a single version, o0001001. Expiry may be null, and available
     * reaches the Episode constructor; the greyed-button test passes false.
     */
    private fun programme(expiry: Calendar?, available: Boolean = true): Programme {
        val second = TimeInterval.FACTORY.ofSeconds(1)
        // The availability label is fixed text, so a card shows "Available for 29 days" whatever
        // expiry is passed. In the card test only the icon and the expires-today line follow the
        // expiry.
        val version = Episode("o0001001", "original", expiry, "First shown", "", null, available,
            PositionLabel(600, "10 mins"), DateLabel(null, "Available for 29 days"), "", null,
            PlaybackThresholds(Analytics(emptyList()), UserActivity(second, second), Experimentation(second, second)))
        // The image link points at the server's /images/ path with a {recipe} placeholder. The
        // re-download check counts requests under that path.
        return Programme("p0001001", "Puddle Ducks", "Rain", ContentLink(server.baseUrl() + "/images/{recipe}/p0001001.jpg", null, null),
            KeyValue("channel_a", ""), "Ducks in the rain", "", true, IblLabels("", "", ""), TypedId("b0001", TleoType.BRAND),
            listOf(version), false, true, false, listOf("6-8"))
    }

    /**
     * Polls every 20 ms for up to 30 seconds, idling the main looper on each round. It returns
     * quietly on timeout, so callers assert the condition again afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * By default it reads the label in the page slot. Episode-page tests pass the episode
     * activity's decor view instead.
     */
    private fun buttonText(root: View = page) = root.findViewById<TextView>(R.id.downloadButton).text.toString()

    /** Started as the app starts it: a profile's Home, then a tap on its first episode. */
    private fun openEpisodePage(): View {
        val app = RuntimeEnvironment.getApplication()
        Launch.loaded()
        val robin = Profile(0, "Robin", 6, UserProfileAvatar.getAvatars()[2])
        // Saved and made current before MainActivity is built, so the profile is in place when the
        // home screen starts.
        ProfileFactory.create(app).apply { saveProfile(robin); setCurrentProfile(robin) }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recycler_view)
        // The home list fills later than setup, so the tap waits for its first child row.
        idleUntil { home.childCount > 0 }
        home.getChildAt(0).performClick()
        // The tap only records a started intent. The episode activity is built from that intent,
        // as the system would build it.
        return Robolectric.buildActivity(StackedEpisodeActivity::class.java, started(StackedEpisodeActivity::class.java)).setup().get().window.decorView
    }

    private fun started(screen: Class<*>): Intent {
        // Each poll drains the application's queue of started activities until an intent for the
        // given class turns up. Intents for other screens are consumed and dropped. If none
        // arrives within idleUntil's 30 seconds, the !! throws NullPointerException.
        var found: Intent? = null
        idleUntil {
            // generateSequence ends at the first null, which means the queue is empty.
            found = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == screen.name }
            found != null
        }
        return found!!
    }

    @Test
    @Config(application = KidsApplication::class)
    fun episodePagesDownloadButtonFollowsTheDownloadItsDialogRetriesAndDeletesAndThePageStillStreams() {
        val app = RuntimeEnvironment.getApplication()
        val episodePage = openEpisodePage()
        assertTrue(episodePage.findViewById<View>(R.id.download_widget).isShown)
        assertEquals("Download", buttonText(episodePage))

        // The tap queues the download and starts the notification service (built here as the
        // system builds it, and destroyed once it stops itself). The progress shown is not 100 %
        // before the media is fetched; the refused licence fails the download.
        episodePage.findViewById<View>(R.id.download_widget).performClick()
        // The service start is only recorded. The service is built from that intent, and
        // startCommand runs with flags 0 and start id 1.
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        val service = Robolectric.buildService(DownloadsNotificationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val failed = activity.getString(R.string.download_failed_message)
        // Latched flag: true if the bar ever reads 100 while no media.mp4 request has been made
        // yet.
        var fullBeforeMedia = false
        var stopped = false
        idleUntil {
            // Reading the stop intent consumes it. The stopped flag makes destroy run exactly
            // once, on the first stop seen.
            if (shadowOf(app).nextStoppedService != null && !stopped) service.destroy().also { stopped = true }
            fullBeforeMedia = fullBeforeMedia || episodePage.findViewById<ProgressBar>(R.id.downloadProgress).progress == 100
                && requests().none { it.uri.endsWith("/media.mp4") }
            // The wait ends only when the service has stopped and the label reads failed.
            stopped && buttonText(episodePage) == failed
        }
        assertEquals(failed, buttonText(episodePage))
        assertFalse(fullBeforeMedia)
        // The service stopped once the download had ended: its failure notification stays, and no
        // ongoing one.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Exactly one notification is left, and its title is the failure message.
        assertEquals(listOf(failed), notifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
        // FLAG_ONGOING_EVENT marks a notification the user can't dismiss. None of those may remain
        // once the service has gone.
        assertTrue(notifications.none { it.flags and Notification.FLAG_ONGOING_EVENT != 0 })

        // Play still streams the episode: past the play-request dialog (accept or decline) the
        // path to playback shows, the player asks the media selector for it.
        episodePage.findViewById<View>(R.id.details_button).performClick()
        // Idles so that the dialog the tap posts exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Decline", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply { assertEquals("Accept", text) }.performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, started(PlayerActivity::class.java)).setup()
        // The awaited vpid, o0001024, is not programme()'s o0001001. This page comes from the home
        // list, not from programme().
        idleUntil { requests().any { "/mediaset/mobile-phone-main/vpid/o0001024/" in it.uri } }
        assertTrue(requests().any { "/mediaset/mobile-phone-main/vpid/o0001024/" in it.uri })
        // The player is torn down before the download dialog is used again.
        player.pause().stop().destroy()

        // A tap on a failed download offers retry (neutral) and delete (positive).
        episodePage.findViewById<View>(R.id.download_widget).performClick()
        // Licence requests are POSTs under /drm/licence. Counting them before the retry shows that
        // the retry reached the licence step again.
        fun licenceRequests() = requests().count { it.method == "POST" && it.uri.startsWith("/drm/licence") }
        val refused = licenceRequests()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Both conditions are needed: the label already read failed before the retry, so a new
        // licence request is what shows the retry ran.
        idleUntil { licenceRequests() > refused && buttonText(episodePage) == failed }
        assertTrue(licenceRequests() > refused)
        episodePage.findViewById<View>(R.id.download_widget).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Delete is the positive button; afterwards the label returns to Download.
        idleUntil { buttonText(episodePage) == "Download" }
        assertEquals("Download", buttonText(episodePage))

        // Downloaded again, it shows only what the new download has fetched: each of its 7 items
        // fetches an image, the captions, the manifest or the licence before it counts.
        val again = requests().size
        fun fetched() = requests().drop(again).count { it.uri.startsWith("/images/") || it.uri.endsWith("/captions.ttml")
            || it.uri.endsWith("/manifest.mpd") || it.uri.startsWith("/drm/licence") }
        val progress = episodePage.findViewById<ProgressBar>(R.id.downloadProgress)
        var ahead = false
        episodePage.findViewById<View>(R.id.download_widget).performClick()
        idleUntil {
            // Latches if the visible bar ever runs ahead of the fetched items in sevenths. With 2
            // items fetched the bar may read at most 28, since 28 × 7 = 196 ≤ 200, while 29 × 7 =
            // 203 > 200.
            ahead = ahead || progress.isShown && progress.progress * 7 > 100 * fetched()
            buttonText(episodePage) == failed
        }
        assertEquals(failed, buttonText(episodePage))
        assertFalse(ahead)
    }

    @Test
    @Config(application = KidsApplication::class)
    fun notificationServiceStartedTwiceLeavesNoListenerBehindOnceDestroyed() {
        val app = RuntimeEnvironment.getApplication()
        val episodePage = openEpisodePage()
        val download = episodePage.findViewById<View>(R.id.download_widget)
        download.performClick()
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        // Started again while it runs (each download's start starts it), then destroyed once it
        // stops itself after the refused licence.
        val service = Robolectric.buildService(DownloadsNotificationService::class.java, shadowOf(app).nextStartedService).create()
            .startCommand(0, 1).startCommand(0, 2)
        // Waits for the service's own stop request before destroying it, as the system would.
        idleUntil { shadowOf(app).nextStoppedService != null }
        service.destroy()
        val failed = activity.getString(R.string.download_failed_message)
        assertEquals(failed, buttonText(episodePage))

        // A retry runs to the licence again; the destroyed service posts nothing for it.
        fun licenceRequests() = requests().count { it.method == "POST" && it.uri.startsWith("/drm/licence") }
        // Licence POSTs before the retry, so the wait below can tell when the retry reaches the
        // licence.
        val refused = licenceRequests()
        download.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idleUntil { licenceRequests() > refused && buttonText(episodePage) == failed }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only the failure title from before the destroy may be listed; the retry's failure must
        // add nothing.
        assertEquals(listOf(failed), notifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
    }

    @Test
    fun episodeCardShowsAvailabilityAndTheDaysLeftIcon() {
        val repository = repository()
        fun card(daysLeft: Int): View {
            // One hour beyond the whole days keeps the expiry just over daysLeft days ahead:
            // card(3) expires in 73 hours, card(0) in 1 hour.
            val expiry = Calendar.getInstance().apply { add(Calendar.HOUR, daysLeft * 24 + 1) }
            // Cleared on each call, so the lookup below finds this card's availability view and
            // not a previous one.
            page.findViewById<FrameLayout>(R.id.availabilityHolder).removeAllViews()
            val card = EpisodeCard(activity, EpisodeBinding(programme(expiry)), DownloadStatusPresenter(repository, null), 0)
            card.showEmpty(page)
            card.showContent()
            return page.findViewById(R.id.availabilityRoot)
        }

        val soon = card(3)
        assertEquals("Available for 29 days", soon.findViewById<TextView>(R.id.availabilityText).text.toString())
        assertEquals(View.VISIBLE, soon.findViewById<View>(R.id.expiryIcon).visibility)
        // createdFromResId shows which drawable resource was loaded, tying three days left to
        // ExpiryIcons.threeDaysLeft.
        assertEquals(ExpiryIcons.threeDaysLeft, shadowOf(soon.findViewById<ImageView>(R.id.expiryIcon).drawable).createdFromResId)

        // Under a day the expires-today line shows; over a week nothing does.
        val today = card(0)
        assertEquals(View.VISIBLE, today.findViewById<View>(R.id.expiresTodayText).visibility)
        assertEquals(View.GONE, today.findViewById<View>(R.id.expiryIcon).visibility)
        val later = card(9)
        assertEquals(View.GONE, later.findViewById<View>(R.id.expiryIcon).visibility)
        assertEquals(View.GONE, later.findViewById<View>(R.id.expiresTodayText).visibility)
    }

    @Test
    fun downloadButtonIsGreyedOnlyWhileItsVersionCannotBeDownloaded() {
        val repository = repository()
        // The page's download section (joined as EpisodeFragmentController joins it) for a version
        // not available to download: its label is the greyed warning.
        val section = DownloadToolbarSection(activity, Listener { }, EpisodeBinding(programme(null, available = false)), repository)
        section.showEmpty(page)
        section.showContent()
        val label = page.findViewById<TextView>(R.id.downloadButton)
        assertEquals("Download", buttonText())
        // The label reads Download but is disabled.
        assertFalse(label.isEnabled)

        // Once that version downloads (to the refused licence), the label it shows is not greyed.
        DownloadsFactory(activity, repository, object : DownloadObserver {}).create().handle(programme(null))
        val failed = activity.getString(R.string.download_failed_message)
        idleUntil { buttonText() == failed }
        assertEquals(failed, buttonText())
        assertTrue(label.isEnabled)
    }

    /**
     * Inflates the downloads page and wires a stable-id list adapter into a one-column grid. It
     * starts the page controller, then measures and lays out the page at 1080 by 1920.
     * RecyclerView only creates child rows after layout, and the tests read those rows.
     */
    private fun downloadsPage(controls: DownloadsPresenter): ViewGroup {
        // Joined as the Downloads screen's page factory joins a tab.
        val view = LayoutInflater.from(activity).inflate(R.layout.downloads_page, page, false) as ViewGroup
        val adapter = DownloadListAdapter().apply { setHasStableIds(true) }
        adapter.setItemClickListener { controls.openItem(it) }
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            this.adapter = adapter
            layoutManager = GridLayoutManager(activity, 1, LinearLayoutManager.VERTICAL, false)
        }
        DownloadsPageController(RecyclerDownloadListView(recycler, adapter), ViewWrapper(view.findViewById(R.id.empty_view)), controls).onViewReady()
        // The page is added under the activity's content, so measure and layout reach it.
        page.addView(view, FrameLayout.LayoutParams(1080, 1920))
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 1080, 1920)
        return view
    }

    @Test
    fun queuedTabListsTheFailedDownloadAndDownloadedTabIsEmpty() {
        val repository = repository()
        DownloadsFactory(activity, repository, object : DownloadObserver {}).create().handle(programme(null))
        // Waits on the repository's own state, since no page exists yet to show it.
        idleUntil { repository.findDownload("p0001001")?.downloadState is DownloadModel.DownloadState.DownloadFailed }

        val queued = downloadsPage(DownloadControls.createDownloadControl(activity, repository))
        val row = queued.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        assertEquals("Puddle Ducks", row.findViewById<TextView>(R.id.downloadTitle).text.toString())
        // Trimmed because only the message text itself is compared.
        assertEquals(activity.getString(R.string.download_failed_message), row.findViewById<TextView>(R.id.downloadStatus).text.toString().trim())
        // A tap on the failed row offers its retry.
        row.performClick()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).isShown)

        val downloaded = downloadsPage(DownloadControls.createStackedControl(activity, repository))
        // No rows, with the empty view shown instead.
        assertEquals(0, downloaded.findViewById<RecyclerView>(R.id.recycler_view).childCount)
        assertEquals(View.VISIBLE, downloaded.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun standardQualitySettingDownloadsTheSecondHighestBitrate() {
        // As the settings screen's quality box stores it; the default is the highest bitrate.
        SharedPreferencesDownloadsSettings(PreferenceManager.getDefaultSharedPreferences(activity)).setCellularAllowed(false)
        val repository = repository()
        DownloadsFactory(activity, repository, object : DownloadObserver {}).create().handle(programme(null))
        idleUntil { repository.findDownload("p0001001")?.downloadState is DownloadModel.DownloadState.DownloadFailed }

        // Every manifest URI requested during this test.
        val manifests = requests().map { it.uri }.filter { it.endsWith("manifest.mpd") }
        // Every manifest request must use the /900/ path; the assertion message lists them
        // otherwise. An empty list also fails, so a download that fetched no manifest can't pass.
        assertTrue(manifests.toString(), manifests.isNotEmpty() && manifests.all { "/900/" in it })
    }

    @Test
    @Config(application = KidsApplication::class)
    fun onMobileDataADownloadWaitsQueuedUntilTheSettingBehindTheLockAllowsIt() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the app opens the episode page, so the new download waits instead of running.
        network(ConnectivityManager.TYPE_MOBILE)
        val episodePage = openEpisodePage()
        val download = episodePage.findViewById<View>(R.id.download_widget)
        download.performClick()
        // The label of a download that is waiting in the queue.
        idleUntil { buttonText(episodePage) == "Remove From Queue" }
        assertEquals("Remove From Queue", buttonText(episodePage))

        // A tap on the queued download asks, and confirming cancels it.
        download.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { buttonText(episodePage) == "Download" }
        assertEquals("Download", buttonText(episodePage))
        // Queued again, so the settings change below has a waiting download to release.
        download.performClick()
        idleUntil { buttonText(episodePage) == "Remove From Queue" }

        // Settings, through the lock's digits: ticking the mobile data box lets the waiting
        // download run (to the refused licence) once the Downloads screen resumes the queue.
        Robolectric.buildActivity(SettingsDialogActivity::class.java).setup()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val lock = ShadowDialog.getLatestDialog()
        val words = listOf("Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine")
        // Each word becomes its index in the list, so a label "Four - Two" gives the entry "42". A
        // word outside the list would give -1.
        lock.findViewById<EditText>(R.id.invisible_input).setText(lock.findViewById<TextView>(R.id.pin_label).text
            .split(" - ").joinToString("") { words.indexOf(it).toString() })
        // Entering the digits starts SettingsActivity, which is built from that intent.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started(SettingsActivity::class.java)).setup().get()
        // The settings fragment attaches after setup, so the test waits before ticking its
        // flag-cellular-download box.
        idleUntil { settings.supportFragmentManager.findFragmentById(R.id.content) != null }
        (settings.supportFragmentManager.findFragmentById(R.id.content) as SettingsFragment)
            .findPreference<CheckBoxPreference>("flag-cellular-download")!!.performClick()
        // The navigator is built here only to get the notification's intent, which opens
        // MainActivity on the Downloads screen.
        Robolectric.buildActivity(MainActivity::class.java, DownloadsNavigatorFactory.createDownloadsNavigator(app,
            NoOpDownloadRepository()).notificationIntentProvider.shareIntent).setup()
        val failed = activity.getString(R.string.download_failed_message)
        // The released download runs to the refused licence, and the episode page's label follows
        // it.
        idleUntil { buttonText(episodePage) == failed }
        assertEquals(failed, buttonText(episodePage))
    }
}
