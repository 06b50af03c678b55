/*
 * Receives one DownloadEntity for each download event passed in.
 */
package uk.co.quarator.iplayer.downloads;

import uk.co.quarator.downloadmanager.DownloadEntity;

public interface DownloadEventSink {
    void onDownloadEvent(DownloadEntity item);
}
