/*
 * Supplies localised dialog texts for a failed download. It picks network-specific strings when
 * the failure reason is exactly "Network" and generic ones for any other reason.
 */
package uk.co.quarator.iplayer.common.downloads

import android.content.Context
import app.common.resources.R
import uk.co.quarator.iplayer.downloads.DownloadModel

class ContextFailedDownloadMessageProvider(private val context: Context) : DownloadLabels {

    override fun getPrimaryLabel(downloadModel: DownloadModel): String {
        val downloadState = downloadModel.downloadState
        // Any state other than DownloadFailed yields an empty string, and both getters follow this
        // same three-way choice.
        return if (downloadState !is DownloadModel.DownloadState.DownloadFailed) {
            ""
        } else if (downloadState.reason == "Network") {
            context.getString(R.string.retry_download_network_issue_dialog_message)
        } else {
            context.getString(R.string.retry_download_dialog_message)
        }
    }

    override fun getSecondaryLabel(downloadModel: DownloadModel): String {
        val downloadState = downloadModel.downloadState
        return if (downloadState !is DownloadModel.DownloadState.DownloadFailed) {
            ""
        } else if (downloadState.reason == "Network") {
            context.getString(R.string.download_failed_network_message)
        } else {
            context.getString(R.string.download_failed_message)
        }
    }

}
