/*
 * Finds a row's progress bar, title and subtitle once and keeps them for the binder. The title
 * comes from the status id and the subtitle from the button id, so the layout must hold views of
 * these types under those ids or the casts fail.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.ViewIds;

public class DownloadItemViews {
    private final View row;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private final TextView subtitleView;

    public DownloadItemViews(View row) {
        this.row = row;
        progressBar = (ProgressBar) row.findViewById(ViewIds.downloadProgress);
        titleView = (TextView) row.findViewById(ViewIds.downloadStatus);
        subtitleView = (TextView) row.findViewById(ViewIds.downloadButton);
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public View getRow() {
        return row;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
