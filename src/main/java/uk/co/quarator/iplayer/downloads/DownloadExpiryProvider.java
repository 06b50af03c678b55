/*
 * Supplies the expiry date of a given download entity.
 */
package uk.co.quarator.iplayer.downloads;

import java.util.Date;

import uk.co.quarator.downloadmanager.DownloadEntity;

public interface DownloadExpiryProvider {
    Date getExpiryDate(DownloadEntity download);
}
