/*
 * Puts download rows into a RecyclerView through an AdapterHost, redrawing as little as it can. It
 * remembers the previous list and refreshes everything when the size changes, or only the changed
 * rows when it does not.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerDownloadListView implements DownloadListView {
    private final RecyclerView recyclerView;
    private final AdapterHost adapter;
    private List<DownloadRow> items;

    public RecyclerDownloadListView(RecyclerView recyclerView, AdapterHost adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations makes single-row updates redraw in place instead of
        // cross-fading.
        if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    private static boolean isSizeChanged(List<DownloadRow> items, List<DownloadRow> rows) {
        return rows == null || rows.size() != items.size();
    }

    @Override
    public void show() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<DownloadRow> items) {
        adapter.setItems(items);
        // The first call has no previous list, so it refreshes fully.
        if (isSizeChanged(items, this.items)) {
            adapter.notifyDataSetChanged();
        } else {
            // Same size: only notify the rows whose content changed
            for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
                DownloadRow e = items.get(i);
                if (items.size() > this.items.size()) {
                    adapter.getAdapter().notifyItemChanged(i);
                } else if (!e.equals(this.items.get(i))) {
                    adapter.getAdapter().notifyItemChanged(i);
                }
            }
        }
        this.items = items;
    }

    @Override
    public void hide() {
        recyclerView.setVisibility(View.GONE);
    }
}
