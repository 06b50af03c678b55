/*
 * Supplies the current download list for error updates and selection lookups.
 */
package uk.co.quarator.iplayer.common.downloads.list;

import java.util.List;

import uk.co.quarator.iplayer.downloads.DownloadModel;

public interface ItemsSource {
    List<DownloadModel> getItems();
}
