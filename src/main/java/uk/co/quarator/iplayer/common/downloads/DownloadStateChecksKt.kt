@file:JvmName("DownloadStateChecksKt")

package uk.co.quarator.iplayer.common.downloads

import java.util.Calendar

import uk.co.quarator.iplayer.downloads.DownloadModel

/**
 * isNotCompleted is the exact negation, so every non-completed state, idle included, counts.
 */
fun DownloadModel.isDownloaded() = downloadState is DownloadModel.DownloadState.DownloadCompleted
fun DownloadModel.isNotCompleted() = downloadState !is DownloadModel.DownloadState.DownloadCompleted
fun DownloadModel.isIdle() = downloadState is DownloadModel.DownloadState.DownloadIdle

/**
 * True once the expiry has passed; a download without an expiry never expires.
 */
fun DownloadModel.isExpired() = expiry?.before(Calendar.getInstance()) ?: false
