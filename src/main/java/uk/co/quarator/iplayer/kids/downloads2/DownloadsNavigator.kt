package uk.co.quarator.iplayer.kids.downloads2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import uk.co.quarator.iplayer.common.ui.error.RetryAction
import uk.co.quarator.iplayer.common.util.IntentHelper
import uk.co.quarator.iplayer.kids.MainActivity

/**
 * Opens the Downloads screen through the main screen's deep link "downloads", the way the
 * download notification does.
 */
class DownloadsNavigator {
    fun createDownloadsAction(activity: Activity): RetryAction = RetryAction {
        val intent = IntentHelper.createDeepLinkIntent(Uri.parse("downloads"), activity, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
