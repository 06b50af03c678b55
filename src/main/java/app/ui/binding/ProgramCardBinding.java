/*
 * Binds the program card layout into twelve public view fields, all of them required, plus a
 * private root. inflate creates the layout detached, adds it to the parent only on request and
 * binds the new root. bind checks eleven child views in a fixed order and keeps the current id in
 * one variable, so a failure throws a NullPointerException naming the first view not found. The
 * root, cast to ConstraintLayout, fills both rootView and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;
import uk.co.quarator.iplayer.ui.toolkit.components.liveview.LiveView;

public final class ProgramCardBinding {
    /**
     * Same object as contentLayout.
     */
    private final ConstraintLayout rootView;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView subtitleView;
    public final LinearLayout metadataLayout;
    public final TextView timeView;
    public final LiveView liveView;
    public final ProgressBar progressBar;
    /**
     * The root view itself; bind casts it rather than looking it up, so no id is checked for it.
     */
    public final ConstraintLayout contentLayout;
    public final TextView durationView;
    public final TextView statusView;
    public final View divider;
    public final ConstraintLayout overlayLayout;

    private ProgramCardBinding(
            ConstraintLayout rootView,
            TextView titleView,
            ImageView imageView,
            TextView subtitleView,
            LinearLayout metadataLayout,
            TextView timeView,
            LiveView liveView,
            ProgressBar progressBar,
            ConstraintLayout contentLayout,
            TextView durationView,
            TextView statusView,
            View divider,
            ConstraintLayout overlayLayout
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.metadataLayout = metadataLayout;
        this.timeView = timeView;
        this.liveView = liveView;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.durationView = durationView;
        this.statusView = statusView;
        this.divider = divider;
        this.overlayLayout = overlayLayout;
    }

    /**
     * The checks run in this order: title, image, subtitle, metadata layout, time, live view,
     * progress bar, duration, status, divider, overlay layout. Each step writes its id before
     * searching, so a null result leaves that id for the error. For example, if the first six are
     * present and card_progress_bar is absent, id holds SeriesTabsIds.card_progress_bar and the
     * message names that resource.
     */
    public static ProgramCardBinding bind(View view) {
        int id = SeriesTabsIds.card_title;
        TextView titleView = view.findViewById(id);
        if (titleView != null) {
            id = SeriesTabsIds.card_image;
            ImageView imageView = view.findViewById(id);
            if (imageView != null) {
                id = SeriesTabsIds.card_subtitle;
                TextView subtitleView = view.findViewById(id);
                if (subtitleView != null) {
                    id = SeriesTabsIds.card_metadata_layout;
                    LinearLayout metadataLayout = view.findViewById(id);
                    if (metadataLayout != null) {
                        id = SeriesTabsIds.card_time;
                        TextView timeView = view.findViewById(id);
                        if (timeView != null) {
                            id = SeriesTabsIds.card_live_view;
                            LiveView liveView = view.findViewById(id);
                            if (liveView != null) {
                                id = SeriesTabsIds.card_progress_bar;
                                ProgressBar progressBar = view.findViewById(id);
                                if (progressBar != null) {
                                    // This cast runs only after the first seven views are found.
                                    // If the root is not a ConstraintLayout it throws
                                    // ClassCastException instead of the missing-view error, even
                                    // when a later view is also absent.
                                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                                    id = SeriesTabsIds.card_duration;
                                    TextView durationView = view.findViewById(id);
                                    if (durationView != null) {
                                        id = SeriesTabsIds.card_status;
                                        TextView statusView = view.findViewById(id);
                                        if (statusView != null) {
                                            id = SeriesTabsIds.card_divider;
                                            View divider = view.findViewById(id);
                                            if (divider != null) {
                                                id = SeriesTabsIds.overlay_layout;
                                                ConstraintLayout overlayLayout = view.findViewById(id);
                                                if (overlayLayout != null) {
                                                    // contentLayout fills both the rootView and
                                                    // contentLayout parameters.
                                                    return new ProgramCardBinding(
                                                            contentLayout,
                                                            titleView,
                                                            imageView,
                                                            subtitleView,
                                                            metadataLayout,
                                                            timeView,
                                                            liveView,
                                                            progressBar,
                                                            contentLayout,
                                                            durationView,
                                                            statusView,
                                                            divider,
                                                            overlayLayout
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. id then holds the id of the first missing view, which
        // getResourceName turns into a readable package:type/entry name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgramCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false the root still gets layout params from the parent. The root is
        // added afterwards only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(LayoutResources.program_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
