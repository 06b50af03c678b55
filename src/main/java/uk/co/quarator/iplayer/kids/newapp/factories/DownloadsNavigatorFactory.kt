/*
 * Wraps the given download repository and freshly created download settings in a
 * DownloadServiceModel, with an IntentProvider whose two intents are deep links into MainActivity.
 */
package uk.co.quarator.iplayer.kids.newapp.factories

import android.content.Context
import android.content.Intent
import android.net.Uri
import uk.co.quarator.iplayer.common.settings.createDownloadsSettings
import uk.co.quarator.iplayer.common.util.IntentHelper
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.downloads.DownloadServiceModel
import uk.co.quarator.iplayer.downloads.details.IntentProvider
import uk.co.quarator.iplayer.kids.MainActivity

object DownloadsNavigatorFactory {
    @JvmStatic
    fun createDownloadsNavigator(context: Context, downloadManager: DownloadRepository): DownloadServiceModel =
        DownloadServiceModel(
            downloadManager,
            createDownloadsSettings(context),
            object: IntentProvider {
                // Builds a new Intent on each call that opens the downloaded list through the
                // relative downloads/downloaded URI.
                override fun getPlayIntent(): Intent =
                    IntentHelper.createDeepLinkIntent(
                        Uri.parse("downloads/downloaded"),
                        context,
                        MainActivity::class.java
                    )

                // Deep links to the download queue through downloads/queue, not to any shareable
                // content.
                override fun getShareIntent(): Intent =
                    IntentHelper.createDeepLinkIntent(
                        Uri.parse("downloads/queue"),
                        context,
                        MainActivity::class.java
                    )
            })

}
