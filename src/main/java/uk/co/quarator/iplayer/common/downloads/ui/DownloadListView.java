/*
 * A list of download rows on screen that can be shown, filled and hidden.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import java.util.List;

public interface DownloadListView {
    void show();

    void showItems(List<DownloadRow> items);

    void hide();
}
