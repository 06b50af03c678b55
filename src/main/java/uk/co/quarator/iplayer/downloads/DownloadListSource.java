/*
 * Supplies the current list of download models on request.
 */
package uk.co.quarator.iplayer.downloads;

import java.util.List;

public interface DownloadListSource {
    List<DownloadModel> getDownloads();
}
