package uk.co.quarator.iplayer.downloads

import uk.co.quarator.downloadmanager.DownloadEntity

/**
 * True once any single item has status 4. An entity with no items gives false.
 */
fun DownloadEntity.allDownloadsCompleted(): Boolean {
    return downloadItems.any {
        it.value.status == 4
    }
}
