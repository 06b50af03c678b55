/*
 * Lets a list view replace rows, notify changes and reach the RecyclerView adapter.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface AdapterHost {
    void notifyDataSetChanged();

    RecyclerView.Adapter getAdapter();

    void setItems(List<DownloadRow> items);
}
