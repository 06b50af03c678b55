/*
 * Runs as a started foreground service that shows and updates one download progress notification.
 * onStartCommand must run first: it applies the theme from the intent, creates the
 * NotificationManager and builder that every other method uses, enters the foreground, and passes
 * a callback to the ControllerLauncher. On success that callback attaches a
 * ServiceDownloadListener to the repository, replacing any earlier one. Errors reported to that
 * listener update the notification through updateNotification and can stop the service. onDestroy
 * detaches the listener, leaves the foreground, cancels the progress notification and posts the
 * builder's last state under the completion id.
 */
package uk.co.quarator.iplayer.downloads

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.player.state.ControllerLauncher
import app.result.Success
import uk.co.quarator.iplayer.common.downloads.matchesDownloading
import uk.co.quarator.iplayer.downloads.details.DownloadFailedUiModelFactoryImpl
import uk.co.quarator.iplayer.downloads.details.DownloadStatusUiMapper

class DownloadsNotificationService : Service() {

    /**
     * Both are set only in onStartCommand; reading them before it has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationManager: NotificationManager
    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * The last holder posted; null until the first update, used to decide whether title and
     * timestamp change.
     */
    private var currentHolder: DownloadNotificationInfo? = null

    /**
     * Both are kept so the listener can be removed from the same repository on a later start
     * command or in onDestroy.
     */
    private var downloadListener: DownloadListener? = null
    private var downloadManager: DownloadRepository? = null

    /**
     * Also true when currentHolder is null: a title "A" compared with null gives true.
     */
    private fun hasDifferentTitle(holder: DownloadNotificationInfo) =
        holder.title != currentHolder?.title

    /**
     * True when no item is downloading, an empty list included. The error handler uses it to
     * decide whether to stop the service.
     */
    private fun isQueueIdle(queue: List<DownloadModel>) =
        queue.none { it.matchesDownloading() }

    /**
     * Passing false leaves the foreground state but keeps the current notification on screen; the
     * boolean overload is deprecated.
     */
    @Suppress("DEPRECATION")
    private fun detachFromForeground() {
        super.stopForeground(false)
    }

    companion object {
        private const val THEME_KEY = "service_theme"
        private const val ICON_COLOUR = "icon_colour"
        private val notificationId = R.id.download_progress_notification
        private val cancelNotificationId = R.id.download_complete_notification

        /**
         * The extras are read in onStartCommand, which falls back to R.style.AppTheme and 0 when
         * they are absent.
         */
        fun createIntent(
            context: Context,
            serviceThemeResId: Int,
            iconColourResId: Int
        ) =
            Intent(context, DownloadsNotificationService::class.java).apply {
                putExtra(THEME_KEY, serviceThemeResId)
                putExtra(ICON_COLOUR, iconColourResId)
            }
    }

    /**
     * Calls on one service instance are serialized on its monitor.
     */
    @Synchronized
    fun postNotification(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
    }

    /**
     * Binding is refused, so the service can only be started.
     */
    override fun onBind(intent: Intent): IBinder? = null

    fun updateNotification(holder: DownloadNotificationInfo) {
        // Title and timestamp reset only on the first update or when the title changes; text,
        // auto-cancel and ongoing are applied every time.
        if (currentHolder == null || hasDifferentTitle(holder)) {
            notificationBuilder.setWhen(System.currentTimeMillis()).setContentTitle(holder.title)
        }

        notificationBuilder.setContentText(holder.text)
            .setAutoCancel(holder.isDismissible)
            .setOngoing(holder.isCancellable)

        when {
            // With isIndeterminate true and progress 40 the bar shows 40 of 100; otherwise the bar
            // is removed and the timestamp refreshed.
            holder.isIndeterminate -> {
                notificationBuilder.setProgress(100, holder.progress, false)
            }
            else -> {
                notificationBuilder.setProgress(0, 0, false)
                notificationBuilder.setWhen(System.currentTimeMillis())
            }
        }

        holder.intent?.apply {
            // Assignment replaces any flags already on the holder's intent, and that intent object
            // itself is changed.
            flags = (
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                )

            // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // replaces its extras on each call.
            val pendingIntent = PendingIntent.getActivity(
                this@DownloadsNotificationService,
                9999,
                this,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The builder keeps this content intent, so a later holder without an intent still
            // opens the earlier one.
            notificationBuilder = notificationBuilder.setContentIntent(pendingIntent)
        }

        notificationBuilder.build().let {
            postNotification(notificationId, it)
        }

        // Recorded after posting so the next call compares titles against this one.
        currentHolder = holder
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed first so no callback can post to the progress id after it is
        // cancelled.
        downloadListener?.let { downloadManager?.removeListener(it) }
        detachFromForeground()
        notificationManager.cancel(notificationId)

        // The builder still holds the last title, text and flags, so that state is posted under
        // the completion id.
        notificationBuilder.build().let {
            postNotification(cancelNotificationId, it)
        }
    }

    override fun onStartCommand(intent: Intent, flag: Int, startId: Int): Int {
        super.onStartCommand(intent, flag, startId)
        // The theme is set before any resource is read for the notification.
        setTheme(intent.getIntExtra(THEME_KEY, R.style.AppTheme))
        notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val iconColour = intent.getIntExtra(ICON_COLOUR, 0)
        notificationBuilder = NotificationCompat.Builder(
            this,
            resources.getString(R.string.downloading_notification_channel_id)
        ).apply {
            setSmallIcon(R.drawable.notification_download_small)
            setColor(iconColour)
            setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.notification_download
                )
            )
            setChannelId(resources.getString(R.string.downloading_notification_channel_id))
            setWhen(System.currentTimeMillis())
        }

        // The application context must implement ControllerLauncher or this cast throws
        // ClassCastException.
        val controllerLauncher = (applicationContext as ControllerLauncher)
        controllerLauncher.launch(
            AndroidContextHolder(this),
            DownloadServiceModel::class.java
        ) { result ->
            when (result) {
                is Success -> {

                    val manager = result.success.episodeDownloadManager
                    // Removing the earlier listener before swapping repositories stops repeated
                    // start commands from leaving duplicate listeners.
                    downloadListener?.let { downloadManager?.removeListener(it) }
                    downloadManager = manager
                    // The lambda reads isAutoDownloadEnabled on every check, not once here.
                    val downloadEnabledCheck = DownloadEnabledCheck {
                        result.success.downloadsSettings
                            .isAutoDownloadEnabled
                    }

                    val progressPercentFormatter =
                        ProgressPercentFormatter(getString(R.string.download_progress_percentage))
                    val nullDownloadStateUiModelFactory =
                        DownloadFailedUiModelFactoryImpl(this@DownloadsNotificationService)
                    val downloadNotificationHolderFactory = DownloadStatusUiMapper(
                        result.success.notificationIntentProvider,
                        progressPercentFormatter,
                        manager,
                        downloadEnabledCheck,
                        nullDownloadStateUiModelFactory
                    )

                    val serviceDownloadListener = ServiceDownloadListener(
                        applicationContext,
                        manager,
                        downloadNotificationHolderFactory
                    )
                    manager.addListener(serviceDownloadListener)
                    downloadListener = serviceDownloadListener
                }

                else -> {
                    // On a failed result the service leaves the foreground but keeps running and
                    // its notification stays.
                    detachFromForeground()
                }
            }
        }

        // Notification channels exist only from API 26; creating one with an id that already
        // exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                resources.getString(R.string.downloading_notification_channel_id),
                resources.getString(R.string.downloading_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )

            notificationManager.createNotificationChannel(channel)
        }

        // Clears any completion notification left by a previous run before the progress
        // notification appears.
        notificationManager.cancel(cancelNotificationId)
        startForeground(notificationId, notificationBuilder.build())
        // If the process is killed the system does not recreate the service.
        return START_NOT_STICKY
    }

    /**
     * Inner so it can call the service's updateNotification and isQueueIdle.
     */
    inner class ServiceDownloadListener(
        private val context: Context,
        private val downloadManager: DownloadRepository,
        private val downloadNotificationHolderFactory: DownloadStatusUiMapper
    ) : DownloadListener {

        override fun onDownloadError(downloadModel: DownloadModel, episodeId: String) {
            // toUiModel may return null, and then the notification is left unchanged; clearAll
            // runs in both cases.
            val holder = downloadNotificationHolderFactory.toUiModel(downloadModel)
            holder?.let { updateNotification(holder) }
            downloadManager.clearAll()

            // The idle check runs on the completed-downloads list; when nothing in it is
            // downloading, an empty list included, the service stops itself.
            if (isQueueIdle(downloadManager.getCompletedDownloads())) {
                context.stopService(
                    Intent(
                        context,
                        DownloadsNotificationService::class.java
                    )
                )
            }
        }
    }
}
