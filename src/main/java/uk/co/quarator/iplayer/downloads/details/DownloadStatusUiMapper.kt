/*
 * Turns a download's current state into the notification info to show for it. Each state uses a
 * different DownloadNotificationInfo builder and attaches either the share intent or the play
 * intent from the IntentProvider. The idle and failed states also consult injected checks and
 * providers.
 */
package uk.co.quarator.iplayer.downloads.details

import uk.co.quarator.iplayer.downloads.BBCDownloadProgressInfo
import uk.co.quarator.iplayer.downloads.DownloadEnabledCheck
import uk.co.quarator.iplayer.downloads.DownloadModel
import uk.co.quarator.iplayer.downloads.DownloadNotificationInfo
import uk.co.quarator.iplayer.downloads.ProgressPercentFormatter
import uk.co.quarator.iplayer.downloads.Resumable

class DownloadStatusUiMapper(private val intentProvider: IntentProvider, private val downloadInfoFormatter: ProgressPercentFormatter, private val storageSpaceCheck: Resumable, private val userDownloadSettings: DownloadEnabledCheck, private val downloadFailedUIModelFactory: DownloadInfoProvider) {
    /**
     * Any state not handled below, such as cancelled or paused, yields null, so callers must
     * handle a missing notification.
     */
    fun toUiModel(downloadModel: DownloadModel): DownloadNotificationInfo? = when (downloadModel.downloadState) {
        is DownloadModel.DownloadState.DownloadDownloading -> {
            // The raw progress is used twice: the injected formatter turns it into text, and it is
            // also converted to a percentage for the progress value.
            downloadInfoFormatter.formatProgress(downloadModel.downloadState.progress).let { formattedProgress ->
                DownloadNotificationInfo.forProgress(
                        downloadModel.title,
                        BBCDownloadProgressInfo.asPercentage(downloadModel.downloadState.progress),
                        formattedProgress,
                        intentProvider.shareIntent)
            }
        }
        is DownloadModel.DownloadState.DownloadIdle -> {
            // Order matters here. The storage check comes before the user setting, so a download
            // that cannot resume reports insufficient storage even when downloading is enabled.
            // The two booleans are true,false only when storage allows resuming and the setting is
            // enabled; the other two branches pass false,true.
            when {
                !storageSpaceCheck.canResume() -> {
                    DownloadNotificationInfo.forToggles(downloadModel.title, "Insufficient Storage",
                            false,
                            true,
                            intentProvider.shareIntent)
                }
                userDownloadSettings.isEnabled -> {
                    DownloadNotificationInfo.forToggles(downloadModel.title,
                            "Download Paused",
                            true,
                            false,
                            intentProvider.shareIntent)
                }
                else -> {
                    DownloadNotificationInfo.forToggles(downloadModel.title,
                            "Download Paused",
                            false,
                            true,
                            intentProvider.shareIntent)
                }
            }
        }

        is DownloadModel.DownloadState.DownloadCompleted -> {
            // Only the completed and deleted states attach the play intent; the others use the
            // share intent.
            DownloadNotificationInfo.forTitle(downloadModel.title,
                    "Download Complete",
                    intentProvider.playIntent)
        }

        is DownloadModel.DownloadState.DownloadFailed -> {
            // The title and url here come from the DownloadInfo returned by the provider, while
            // the download model's title goes in first.
            downloadFailedUIModelFactory.downloadInfo.run {
                DownloadNotificationInfo.forSubtitle(
                        downloadModel.title,
                        title,
                        url,
                        intentProvider.shareIntent)
            }
        }

        is DownloadModel.DownloadState.DownloadDeleted -> {
            DownloadNotificationInfo.forSubtitle(downloadModel.title,
                    "Download Removed",
                    null,
                    intentProvider.playIntent)
        }
        else ->
            null
    }
}
