/*
 * Looks up a download list row's image, title, subtitle, expiry, progress bar and status views
 * once, so binding does not search the view tree on every scroll.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;

public class DownloadViewHolder extends RecyclerView.ViewHolder {
    private final TextView expiryView;
    private final ImageChefAspectFitImageView imageView;
    private final ProgressBar progressBar;
    /**
     * Hides the inherited public itemView field but holds the same view.
     */
    private final View itemView;
    private final TextView badgeView;
    private final TextView subtitleView;
    private final TextView titleView;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        imageView = (ImageChefAspectFitImageView) itemView.findViewById(ViewIds.downloadImage);
        titleView = (TextView) itemView.findViewById(ViewIds.downloadTitle);
        subtitleView = (TextView) itemView.findViewById(ViewIds.downloadSubtitle);
        expiryView = (TextView) itemView.findViewById(ViewIds.downloadExpiry);
        progressBar = (ProgressBar) itemView.findViewById(ViewIds.downloadProgress);
        // The status view is what the adapter calls the badge view: it shows either the status
        // text or the badge. The layout must hold these ids with matching types or the casts fail.
        badgeView = (TextView) itemView.findViewById(ViewIds.downloadStatus);
    }

    public TextView getExpiryView() {
        return expiryView;
    }

    public ImageChefAspectFitImageView getImageView() {
        return imageView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getBadgeView() {
        return badgeView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
