/*
 * Supplies the details shown for a failed download: the failure text read from the context's
 * string resources on each call, the notification icon, and null for the last field.
 */
package uk.co.quarator.iplayer.downloads.details

import android.annotation.SuppressLint
import android.content.Context
import uk.co.quarator.iplayer.downloads.DownloadDrawableIds
import uk.co.quarator.iplayer.downloads.DownloadStrings

class DownloadFailedUiModelFactoryImpl(@param:SuppressLint("StaticFieldLeak") private val context: Context) : DownloadInfoProvider {
    override fun getDownloadInfo(): DownloadInfo =
            DownloadInfo(
                context.getString(DownloadStrings.downloadFailed),
                DownloadDrawableIds.notificationIcon,
                null)

}
