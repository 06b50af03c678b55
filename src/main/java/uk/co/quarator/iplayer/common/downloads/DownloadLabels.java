package uk.co.quarator.iplayer.common.downloads;

import uk.co.quarator.iplayer.downloads.DownloadModel;

/**
 * Supplies the primary and secondary text lines for a download.
 */
public interface DownloadLabels {

    String getPrimaryLabel(DownloadModel download);
    String getSecondaryLabel(DownloadModel download);

}
