/*
 * RecyclerView adapter that draws each DownloadRow into a DownloadViewHolder and reports taps by
 * position. setItems only swaps the list reference; the caller must notify the adapter afterwards,
 * which RecyclerDownloadListView does.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutResources;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.images.PicassoImageLoader;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadViewHolder> implements AdapterHost {

    private List<DownloadRow> items = new ArrayList<>();
    private ItemClickListener clickListener;

    @Override
    public void onBindViewHolder(final DownloadViewHolder viewHolder, int position) {
        final DownloadRow item = items.get(position);
        // The position is read when the tap happens, not when the row was bound, so it stays right
        // after moves; it is NO_POSITION (-1) while the row is being removed. A click listener
        // must be set first, since it is not null-checked.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClicked(viewHolder.getAdapterPosition());
            }
        });
        viewHolder.getTitleView().setText(item.title);
        viewHolder.getSubtitleView().setText(item.subtitle);
        viewHolder.getExpiryView().setText(item.expiry);
        // The badge icon is set on every bind, whether or not the badge is shown.
        viewHolder.getBadgeView().setCompoundDrawablesWithIntrinsicBounds(item.badge.badgeIcon, 0, 0, 0);
        if (item.status.showProgress) {
            viewHolder.getProgressBar().setProgress(item.progress);
            viewHolder.getProgressBar().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the bar's space, so rows keep the same height.
            viewHolder.getProgressBar().setVisibility(View.INVISIBLE);
        }

        if (item.status.showStatusText) {
            viewHolder.getBadgeView().setVisibility(View.VISIBLE);
            viewHolder.getBadgeView().setText(item.status.statusText);
        } else {
            viewHolder.getBadgeView().setVisibility(View.INVISIBLE);
        }

        // Status and badge share one view and the badge is applied last, so it wins: status text
        // Queued with badge text New shows New. With no status text but a badge, this makes the
        // view visible again.
        if (item.badge.showBadge) {
            viewHolder.getBadgeView().setText(item.badge.badgeText);
            viewHolder.getBadgeView().setVisibility(View.VISIBLE);
        }

        new PicassoImageLoader().loadIntoAspectFit(item.imageUrl, viewHolder.getImageView());

    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.downloadItem, parent, false);
        return new DownloadViewHolder(itemView);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setItems(List<DownloadRow> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
