/*
 * Turns the download index record and the override set into DashAssetMetadata: missing or
 * unrecognised downloads give null, and an overridden id counts as complete at 100 percent.
 */
package uk.co.quarator.exoplayerdownloaderadapter

import com.google.android.exoplayer2.offline.Download
import uk.co.quarator.nativedrmcore.assets.AssetMetadataProvider
import uk.co.quarator.nativedrmcore.assets.DashAssetMetadata
import uk.co.quarator.nativedrmcore.assets.DownloadState

class AssetStatusProvider(private val downloadManagerWrapper: DownloadManagerWrapper, private val overrideVpidsRepo: OverrideVpidsStore) : AssetMetadataProvider {
    override fun getAssetStatus(vpid: String): DashAssetMetadata? {
        val totalBytesDownloaded = downloadManagerWrapper.getBytesDownloaded(vpid) ?: 0
        // Holds a percentage, not bytes: 100 when overridden, else ExoPlayer's progress cut to a
        // whole number, else 0.
        val estimatedDownloadSizeInBytes = getProgressPercent(vpid) ?: 0
        val downloadState = downloadManagerWrapper.getDownloadState(vpid)

        // A missing download or one being removed yields null; an unknown state constant throws.
        if (!isRecognisedState(downloadState)) {
            return null
        }

        return DashAssetMetadata(
            totalBytes = calculatePercent(totalBytesDownloaded, estimatedDownloadSizeInBytes),
            bytesDownloaded = totalBytesDownloaded,
            downloadState = when (downloadState) {
                Download.STATE_COMPLETED -> DownloadState.COMPLETE
                else -> when {
                    // Checked before FAILED, so an overridden failed download still reports
                    // COMPLETE.
                    isOverridden(vpid) -> DownloadState.COMPLETE
                    downloadState == Download.STATE_FAILED -> DownloadState.FAILED
                    else -> DownloadState.INCOMPLETE
                }
            }
        )
    }

    private fun isRecognisedState(downloadState: Int?) = when (downloadState) {
        Download.STATE_COMPLETED -> true
        Download.STATE_DOWNLOADING -> true
        Download.STATE_FAILED -> true
        Download.STATE_QUEUED -> true
        Download.STATE_RESTARTING -> true
        Download.STATE_REMOVING -> false
        Download.STATE_STOPPED -> true
        null -> false
        else -> throw IllegalStateException("Unaccounted for exoplayer state")
    }

    private fun isOverridden(vpid: String) = overrideVpidsRepo.getOverrideVpids().contains(vpid)

    private fun getProgressPercent(vpid: String) =
        if (isOverridden(vpid)) 100L
        else downloadManagerWrapper.getPercentDownloaded(vpid)

    /**
     * Estimates total size as bytes*100/percent, e.g. 500 bytes at 25 percent gives 2000; a
     * percent of zero or below gives 0.
     */
    private fun calculatePercent(bytesDownloaded: Long, maxBytes: Long) = if (maxBytes > 0) (bytesDownloaded * 100) / maxBytes else 0
}
