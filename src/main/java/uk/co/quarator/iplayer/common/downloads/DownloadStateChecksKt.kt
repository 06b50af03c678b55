package uk.co.quarator.iplayer.common.downloads

import uk.co.quarator.iplayer.downloads.DownloadModel

/**
 * isNotCompleted is the exact negation, so every non-completed state, idle included, counts.
 */
fun DownloadModel.isCompleted() = downloadState is DownloadModel.DownloadState2.DownloadCompleted
fun DownloadModel.isNotCompleted() = downloadState !is DownloadModel.DownloadState2.DownloadCompleted
fun DownloadModel.isIdle() = downloadState is DownloadModel.DownloadState2.DownloadIdle
