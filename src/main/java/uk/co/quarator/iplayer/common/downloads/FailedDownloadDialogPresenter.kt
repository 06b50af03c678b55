/*
 * Shows one dialog at a time for a download and wires its buttons to the download repository.
 * showFailedDownloadDialog picks the dialog from the download state. Each dialog gets a fresh
 * dismiss listener that clears the one-dialog guard, so another dialog can open only after the
 * current one is dismissed. Button handlers act on whichever download model was passed in last.
 */
package uk.co.quarator.iplayer.common.downloads

import android.content.DialogInterface
import uk.co.quarator.iplayer.common.downloads.ui.DialogShower
import uk.co.quarator.iplayer.downloads.DownloadModel
import uk.co.quarator.iplayer.downloads.DownloadRepository

class FailedDownloadDialogPresenter(
        private val downloadManager: DownloadRepository,
        private val dialogFactory: DialogShower,
        private val failedDownloadMessageProvider: DownloadLabels
) {

    /**
     * Guards against stacked dialogs; it is set before showing and cleared only by the
     * OnDismissListener.
     */
    private var dialogShown = false
    private var currentDownload: DownloadModel? = null

    fun showFailedDownloadDialog(downloadModel: DownloadModel) {
        // Stored even while a dialog is already open, so that dialog's buttons then act on this
        // newer model although its visible text stays from the first one.
        currentDownload = downloadModel

        if (!dialogShown) {
            dialogShown = true
            val downloadState = downloadModel.downloadState
            // DownloadCompleted gets the error dialog and DownloadFailed the three-button dialog
            // with its labels; every other state falls through to the confirm dialog.
            if (downloadState is DownloadModel.DownloadState.DownloadCompleted) {
                dialogFactory.showErrorDialog(
                        downloadModel.title,
                        retryClickListener(),
                        dismissClickListener(),
                        onDismissListener())
            } else if (downloadState is DownloadModel.DownloadState.DownloadFailed) {
                dialogFactory.showThreeButtonDialog(
                        failedDownloadMessageProvider.getSecondaryLabel(downloadModel),
                        failedDownloadMessageProvider.getPrimaryLabel(downloadModel),
                        retryClickListener(),
                        dismissClickListener(),
                        removeClickListener(),
                        onDismissListener()
                )
            } else {
                showGenericFailureDialog(downloadModel)
            }
        }
    }

    private fun onDismissListener(): DialogInterface.OnDismissListener {
        return DialogInterface.OnDismissListener { dialogShown = false }
    }

    private fun dismissClickListener(): DialogInterface.OnClickListener {
        // Dismissing the dialog fires the OnDismissListener, which resets dialogShown.
        return DialogInterface.OnClickListener { di, _ -> di.dismiss() }
    }

    private fun retryClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { di, _ ->
            di.dismiss()
            cancelDownloadWithId()
        }
    }

    private fun removeClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { di, _ ->
            di.dismiss()
            currentDownload?.let {
                downloadManager.addDownload(it)
            }
        }
    }

    private fun cancelDownloadWithId() {
        // Does nothing when there is no current model or it has no episode id.
        currentDownload?.let {
            it.episodeId?.let {
                downloadManager.removeDownload(it)
            }
        }
    }

    private fun showGenericFailureDialog(downloadModel: DownloadModel) {
        dialogFactory.showConfirmDialog(
                downloadModel.title,
                retryClickListener(),
                dismissClickListener(),
                onDismissListener()
        )
    }
}
