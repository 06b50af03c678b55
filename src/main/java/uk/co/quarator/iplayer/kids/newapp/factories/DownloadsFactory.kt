/*
 * Builds the app's DownloadRepository. When the core config disables downloads, the result is a
 * NoOpDownloadRepository. Otherwise the file assembles download settings, media selector settings,
 * two user agent providers, a notifier, a clock, connectivity-based flags and a theme, and passes
 * them to DownloadManagerFactory. The status and flag objects read config or connectivity each
 * time they are asked, not once at build time. A real manager then gets an event listener and
 * resumes all downloads on every connectivity change, while a no-op result only records a cancel
 * on the analytics tracker.
 */
package uk.co.quarator.iplayer.kids.newapp.factories

import android.content.Context
import androidx.core.content.ContextCompat
import app.downloads.events.DownloadEventListener
import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy
import uk.co.quarator.iplayer.common.downloads.mediaselector.DownloadMediaSelectorSettings
import uk.co.quarator.iplayer.common.settings.createDownloadsSettings
import uk.co.quarator.iplayer.common.util.SystemClock2
import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityListener
import uk.co.quarator.iplayer.common.util.connectivity.ConnectivityService
import uk.co.quarator.iplayer.downloads.DownloadAnalyticsTracker
import uk.co.quarator.iplayer.downloads.DownloadManagerFactory
import uk.co.quarator.iplayer.downloads.DownloadManagerFactory.ThemeProvider
import uk.co.quarator.iplayer.downloads.DownloadNotifier
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.downloads.DownloadStateFlags
import uk.co.quarator.iplayer.downloads.DownloadStatusQuery
import uk.co.quarator.iplayer.downloads.DrmSupport
import uk.co.quarator.iplayer.downloads.NoOpDownloadRepository
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider
import uk.co.quarator.iplayer.kids.useragent2.UserAgentProvider as UserAgentProvider2

object DownloadsFactory {
    /**
     * Static for Java callers. isDownloadsEnabled is checked once per call, so a later config
     * change does not swap a repository already returned.
     */
    @JvmStatic
    fun createDownloadManager(
        context: Context,
        downloadsTelemetryGateway: DownloadAnalyticsTracker,
        applicationConfig: ConfigComponents
    ): DownloadRepository = when {
        applicationConfig.coreConfig.isDownloadsEnabled() -> buildDownloadManager(
            context,
            applicationConfig,
            downloadsTelemetryGateway
        )
        else -> NoOpDownloadRepository()
    }

    private fun buildDownloadManager(
        context: Context,
        applicationConfig: ConfigComponents,
        telemetry: DownloadAnalyticsTracker
    ): DownloadRepository {
        val downloadPreferences = createDownloadsSettings(context)
        // Each method reads the core config when called, so config changes reach the manager
        // without rebuilding it.
        val downloadStatusQuery = object : DownloadStatusQuery {
            override fun isCompleted(): Boolean = applicationConfig.coreConfig.isKillSwitchEnabled()
            override fun isFailed(): Boolean = applicationConfig.coreConfig.isOsSupported()
            override fun isCancelled(): Boolean = applicationConfig.coreConfig.isDeviceAllowed()
            override fun isQueued(): Boolean = applicationConfig.coreConfig.isDownloadsEnabled()
            override fun isInProgress(): Boolean =
                applicationConfig.coreConfig.getUpdatePolicy() == UpdatePolicy.UPDATE_OPTIONAL
        }
        val userAgentProxy = UserAgentProvider(context)
        val mediaSelectorSettings = DownloadMediaSelectorSettings(
            applicationConfig.downloadsConfig,
            userAgentProxy,
            applicationConfig.mediaSetConfig
        )
        val systemClock2 = SystemClock2()
        val userAgent = UserAgentProvider2(context)
        // The colour is resolved once here and handed to the notifier as a fixed value.
        val notificationColor = ContextCompat.getColor(context, R.color.magenta)
        val notifier = DownloadNotifier(context, notificationColor)
        // This one shared connectivity service backs both the state flags below and the resume
        // listener registered after creation.
        val connectivityService = ConnectivityService.getInstance(context)
        val downloadManagerProxy = DownloadManagerFactory.createDownloadManager(
            context,
            downloadStatusQuery,
            downloadPreferences,
            notifier,
            telemetry,
            userAgent.getProductName(),
            userAgent.getVersion(),
            mediaSelectorSettings,
            systemClock2,
            object : DownloadStateFlags {
                // Answered from the current connection type on every call rather than cached.
                override fun isPaused(): Boolean = connectivityService.isMobile()
                override fun isStopped(): Boolean = connectivityService.isEthernet()
                override fun isQueued(): Boolean = connectivityService.isWifi()
            },
            object : ThemeProvider { override fun getThemeResId(): Int = R.style.GlobalTheme },
            DrmSupport.INSTANCE.isDrmEnabled
        )
        // The factory itself may hand back a no-op repository even when downloads are enabled. In
        // that case no listeners are attached and only the cancel is tracked.
        if (downloadManagerProxy is NoOpDownloadRepository) {
            telemetry.trackCancel()
        } else {
            downloadManagerProxy.addListener(DownloadEventListener())
            // Resume downloads whenever connectivity changes
            connectivityService.addListener(object : ConnectivityListener {
                override fun onConnectivityChanged(connected: Boolean, connectionType: Int) {
                    // Runs on every change whatever connected and connectionType are, including a
                    // change to no connection.
                    downloadManagerProxy.resumeAll()
                }
            })
        }
        return downloadManagerProxy
    }
}
