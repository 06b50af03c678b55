package uk.co.quarator.iplayer.downloads

import uk.co.quarator.downloadmanager.DownloadEntity

/**
 * True when any item is of the legacy type 4 (the old downloads' cache clearing), which marks a
 * download left from the legacy format. An entity with no items gives false.
 */
fun DownloadEntity.allDownloadsCompleted(): Boolean {
    return downloadItems.any {
        it.value.type == 4
    }
}
