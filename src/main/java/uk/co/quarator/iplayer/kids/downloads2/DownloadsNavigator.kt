package uk.co.quarator.iplayer.kids.downloads2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import uk.co.quarator.iplayer.common.ui.error.RetryAction

/**
 * Opens the Downloads screen through the main screen's deep link "downloads", the way the
 * download notification does. The main screen is named by class name, so this does not
 * depend on it being built.
 */
class DownloadsNavigator {
    fun createDownloadsAction(activity: Activity): RetryAction = RetryAction {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("downloads"))
            .setClassName(activity, "${activity.packageName}.MainActivity")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
