package uk.co.quarator.iplayer.kids.downloads2

import android.app.Activity
import android.view.ViewGroup
import app.ui.factory.ViewFactory
import uk.co.quarator.iplayer.common.ui.error.ConnectionStatus
import uk.co.quarator.iplayer.common.ui.error.DefaultErrorView
import uk.co.quarator.iplayer.common.ui.error.ErrorView2
import uk.co.quarator.iplayer.common.ui.error.RetryAction
import uk.co.quarator.iplayer.downloads.DownloadRepository

/**
 * A stream's error view whose button goes to the downloads; the button shows while downloads are
 * enabled.
 */
class DownloadButtonFactory(
    private val activity: Activity,
    private val downloadsAction: RetryAction,
    private val downloads: DownloadRepository
) : ViewFactory {
    override fun create(parentView: ViewGroup): ErrorView2 =
        DefaultErrorView(activity, ConnectionStatus { downloads.isEnabled() }, downloadsAction, parentView)
}
