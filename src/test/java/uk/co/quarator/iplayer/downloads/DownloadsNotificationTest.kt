/*
 * Checks the downloads notification path and the download manager factory's fallback when storage
 * is missing. NotificationTestApp is the test application: as a ControllerLauncher, it answers any
 * launch with a DownloadServiceModel built over a NoOpDownloadRepository, settings backed by the
 * default preferences, and two fixed intents. The first test has DownloadNotifier start the
 * notification service, builds that service from the recorded start, posts an update and reads the
 * link back from the posted notification. The second test removes external storage and expects the
 * factory to return the no-op repository.
 */
package uk.co.quarator.iplayer.downloads

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.preference.PreferenceManager
import app.player.state.ControllerLauncher
import app.player.state.PlayerState
import app.result.Result2
import app.result.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import uk.co.quarator.iplayer.common.settings.SharedPreferencesDownloadsSettings
import uk.co.quarator.iplayer.downloads.details.IntentProvider

/** The application's part in the service: it hands out the service's model. */
class NotificationTestApp : Application(), ControllerLauncher {
    /**
     * Ignores params and controllerClass and calls result at once with a Success. The cast is
     * unchecked, so the same model is handed back whatever controller type the caller names.
     */
    override fun <ParamsT, ControllerT> launch(params: ParamsT, controllerClass: Class<ControllerT>, result: (Result2<ControllerT, PlayerState>) -> Unit) {
        // Fixed intents: play points at downloads/downloaded and share points at downloads/queue.
        val links = object : IntentProvider {
            override fun getPlayIntent() = Intent(Intent.ACTION_VIEW, Uri.parse("downloads/downloaded"))
            override fun getShareIntent() = Intent(Intent.ACTION_VIEW, Uri.parse("downloads/queue"))
        }
        @Suppress("UNCHECKED_CAST")
        result(Success(DownloadServiceModel(NoOpDownloadRepository(),
            SharedPreferencesDownloadsSettings(PreferenceManager.getDefaultSharedPreferences(this)), links) as ControllerT))
    }
}

/**
 * Runs under NotificationTestApp, so controller launches made while the service runs go to its
 * launch method.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NotificationTestApp::class)
class DownloadsNotificationTest {

    @Test
    fun theForegroundNotificationLinksToTheDownloadsTabs() {
        val context = RuntimeEnvironment.getApplication()
        // Shows the notification with the app theme. The notifier's request to start
        // DownloadsNotificationService is recorded by Robolectric, which does not run it.
        DownloadNotifier(context, 0).showNotification(R.style.AppTheme)
        val started = shadowOf(context).nextStartedService
        // Builds the service from that recorded intent, creates it and gives it one start command
        // with flags 0 and start id 1. After that, its foreground state must not have been
        // stopped.
        val service = Robolectric.buildService(DownloadsNotificationService::class.java, started).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isForegroundStopped.not())

        // The update carries a downloads/downloaded view intent. That intent must become the
        // content intent of the last notification posted.
        service.updateNotification(DownloadNotificationInfo.forTitle("Puddle Ducks", "Download Complete",
            Intent(Intent.ACTION_VIEW, Uri.parse("downloads/downloaded"))))
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // savedIntent is the intent the pending intent was made from, so its data can be compared
        // as text.
        val link = shadowOf(posted.contentIntent).savedIntent
        assertEquals("downloads/downloaded", link.data.toString())
    }

    @Test
    fun unusableStorageGivesTheNoOpRepository() {
        // With external storage reported as removed, the factory must not build a working
        // repository.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        val context: Context = RuntimeEnvironment.getApplication()
        // The arguments after the context only fill the factory's parameters: fixed status
        // answers, preference settings, a notifier, a monitoring bridge whose view ignores every
        // call, a name and version, a clock fixed at 0, state flags, theme id 0 and true.
        val repository = DownloadManagerFactory.createDownloadManager(context, object : DownloadStatusQuery {
            override fun isCompleted() = false
            override fun isFailed() = true
            override fun isCancelled() = true
            override fun isQueued() = true
            override fun isInProgress() = false
        }, SharedPreferencesDownloadsSettings(PreferenceManager.getDefaultSharedPreferences(context)), DownloadNotifier(context, 0),
            uk.co.quarator.iplayer.kids.downloads.stats.DownloadsMonitorBridge(createDownloadsMonitoringDispatcher(object : app.monitoring.telemetry.ProgrammeView {
                override fun setTitle(title: String) {}
                override fun setEnabled(enabled: Boolean) {}
                override fun setProgramme(event: app.monitoring.telemetry.MonitoringEvent) {}
            })), "kids", "1.0", app.mediaselector.MediaSelectorConfig("", "", ""),
            Clock { 0 }, object : DownloadStateFlags {
                override fun isPaused() = false
                override fun isStopped() = false
                override fun isQueued() = true
            }, object : DownloadManagerFactory.ThemeProvider { override fun getThemeResId() = 0 }, true)
        // The removed storage alone decides the type returned.
        assertTrue(repository is NoOpDownloadRepository)
    }
}
