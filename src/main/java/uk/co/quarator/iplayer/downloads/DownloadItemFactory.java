/*
 * Builds a DownloadModel from a download entity and a chosen state.
 */
package uk.co.quarator.iplayer.downloads;

import uk.co.quarator.downloadmanager.DownloadEntity;

public interface DownloadItemFactory {
    DownloadModel create(DownloadEntity item, DownloadModel.DownloadState state);
}
