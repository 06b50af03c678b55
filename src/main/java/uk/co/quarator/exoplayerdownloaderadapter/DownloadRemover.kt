/*
 * Removes a download from the manager and also clears its override flag, so it stops reporting
 * complete.
 */
package uk.co.quarator.exoplayerdownloaderadapter

class DownloadRemover(private val downloadManagerWrapper: DownloadManagerWrapper, private val overrideVpidsRepo: OverrideVpidsStore) : AssetRemover {
    override fun remove(id: String) {
        downloadManagerWrapper.removeDownload(id)
        overrideVpidsRepo.removeOverrideVpid(id)
    }
}
