/*
 * Supplies the download list that a presenter loads on refresh.
 */
package uk.co.quarator.iplayer.common.downloads.list;

import java.util.List;

import uk.co.quarator.iplayer.downloads.DownloadModel;

public interface ItemsProvider {
    List<DownloadModel> getItems();
}
