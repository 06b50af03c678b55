/*
 * Decides whether auto-download may run, and pauses downloads when the download setting changes.
 * canDownload combines the user's auto-download setting with the status query. The repository used
 * for pausing is set separately and may be null, in which case preference changes do nothing.
 */
package uk.co.quarator.iplayer.downloads

import android.content.SharedPreferences

class DownloadsPreferenceListener(private val downloadPolicy: DownloadStatusQuery, private val downloadsSettings: DownloadPreferences) : SharedPreferences.OnSharedPreferenceChangeListener {
    private val isSettingEnabled: Boolean
        get() = downloadsSettings.isAutoDownloadEnabled

    private val isNotPermittedByPolicy: Boolean
        get() = !downloadPolicy.isFailed

    private val isPolicyBlocked: Boolean
        get() = downloadPolicy.isInProgress

    val canDownload: Boolean
        get() = meetsPolicy && isSettingEnabled

    /**
     * Traced through the negations, this is true only when the query reports failed, cancelled and
     * queued, and reports neither completed nor in progress.
     */
    private val meetsPolicy: Boolean
        get() = !downloadPolicy.isCompleted &&
                !isNotPermittedByPolicy &&
                !isPolicyBlocked &&
                downloadPolicy.isCancelled && downloadPolicy.isQueued


    private var downloadManager: DownloadRepository? = null

    fun setDownloadManager(downloadManager: DownloadRepository?) {
        this.downloadManager = downloadManager
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == "programme_downloads_enabled") {
            downloadManager?.pauseAll()
        }
    }
}
