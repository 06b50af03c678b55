/*
 * Wraps the episode item layout in a class whose fields point at its child views, found once by
 * bind. inflate creates the layout detached from the parent, attaches it only on request, then
 * calls bind on the new root. bind walks the required views in a fixed order and keeps the id it
 * is looking for in one variable, so a miss throws a NullPointerException naming that view. Three
 * guidelines and the icon are looked up without checks and can be null. The root, cast to
 * ConstraintLayout, fills both rootView and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;
import uk.co.quarator.iplayer.ui.toolkit.components.playcta.PlayCtaWithDetailsView;

public final class EpisodeBinding {
    /**
     * Same object as contentLayout; both come from casting the root view passed to bind.
     */
    private final ConstraintLayout rootView;
    public final TextView titleView;
    public final TextView synopsisView;
    public final View dividerView;
    public final ImageView thumbnailView;
    /**
     * Required: bind throws if the start guideline is absent, unlike the other three guidelines.
     */
    public final Guideline startGuideline;
    /**
     * May be null; bind stores it without a check, as it does endGuideline, topGuideline and
     * iconView.
     */
    public final Guideline centerGuideline;
    public final ImageView iconView;
    public final Guideline endGuideline;
    /**
     * The root view itself, not a child looked up by id.
     */
    public final ConstraintLayout contentLayout;
    public final Guideline topGuideline;
    public final ConstraintLayout badgeLayout;
    public final ImageView badgeIcon;
    public final TextView badgeText;
    public final LinearLayout metadataLayout;
    /**
     * Required; a missing play CTA makes bind throw rather than leave this field null.
     */
    public final PlayCtaWithDetailsView playCta;
    public final View progressView;
    public final LinearLayout actionsLayout;
    public final TextView durationView;

    private EpisodeBinding(
            ConstraintLayout rootView,
            TextView titleView,
            TextView synopsisView,
            View dividerView,
            ImageView thumbnailView,
            Guideline startGuideline,
            Guideline centerGuideline,
            ImageView iconView,
            Guideline endGuideline,
            ConstraintLayout contentLayout,
            Guideline topGuideline,
            ConstraintLayout badgeLayout,
            ImageView badgeIcon,
            TextView badgeText,
            LinearLayout metadataLayout,
            PlayCtaWithDetailsView playCta,
            View progressView,
            LinearLayout actionsLayout,
            TextView durationView
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.synopsisView = synopsisView;
        this.dividerView = dividerView;
        this.thumbnailView = thumbnailView;
        this.startGuideline = startGuideline;
        this.centerGuideline = centerGuideline;
        this.iconView = iconView;
        this.endGuideline = endGuideline;
        this.contentLayout = contentLayout;
        this.topGuideline = topGuideline;
        this.badgeLayout = badgeLayout;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
        this.metadataLayout = metadataLayout;
        this.playCta = playCta;
        this.progressView = progressView;
        this.actionsLayout = actionsLayout;
        this.durationView = durationView;
    }

    /**
     * Each required lookup stores its id in id first and only then searches, so after any failed
     * check id still holds the id of the missing view. The optional lookups pass their ids
     * straight to findViewById and never touch id, so they cannot appear in the error. For
     * example, with title, synopsis, divider, artwork, start guideline and badge layout found but
     * badge_icon absent, id equals SeriesTabsIds.badge_icon and the message names that resource.
     */
    public static EpisodeBinding bind(View view) {
        int id = SeriesTabsIds.episode_title;
        TextView titleView = view.findViewById(id);
        if (titleView != null) {
            id = SeriesTabsIds.episode_synopsis;
            TextView synopsisView = view.findViewById(id);
            if (synopsisView != null) {
                id = SeriesTabsIds.episode_divider;
                View dividerView = view.findViewById(id);
                if (dividerView != null) {
                    id = SeriesTabsIds.artwork;
                    ImageView thumbnailView = view.findViewById(id);
                    if (thumbnailView != null) {
                        id = SeriesTabsIds.episode_start_guideline;
                        Guideline startGuideline = view.findViewById(id);
                        if (startGuideline != null) {
                            // Optional views: absent in some layout variants
                            Guideline centerGuideline = view.findViewById(SeriesTabsIds.episode_center_guideline);
                            ImageView iconView = view.findViewById(SeriesTabsIds.icon);
                            Guideline endGuideline = view.findViewById(SeriesTabsIds.episode_end_guideline);
                            // This cast runs only after the first five required views are found. A
                            // root that is not a ConstraintLayout then fails with
                            // ClassCastException, not with the missing-view error.
                            ConstraintLayout contentLayout = (ConstraintLayout) view;
                            Guideline topGuideline = view.findViewById(SeriesTabsIds.episode_top_guideline);
                            // From here to the end every lookup is required again, starting with
                            // the badge layout, then its icon and its text.
                            id = SeriesTabsIds.badge_layout;
                            ConstraintLayout badgeLayout = view.findViewById(id);
                            if (badgeLayout != null) {
                                id = SeriesTabsIds.badge_icon;
                                ImageView badgeIcon = view.findViewById(id);
                                if (badgeIcon != null) {
                                    id = SeriesTabsIds.badge_text;
                                    TextView badgeText = view.findViewById(id);
                                    if (badgeText != null) {
                                        id = SeriesTabsIds.episode_metadata_layout;
                                        LinearLayout metadataLayout = view.findViewById(id);
                                        if (metadataLayout != null) {
                                            id = SeriesTabsIds.play_cta;
                                            PlayCtaWithDetailsView playCta = view.findViewById(id);
                                            if (playCta != null) {
                                                id = SeriesTabsIds.progress_view;
                                                View progressView = view.findViewById(id);
                                                if (progressView != null) {
                                                    id = SeriesTabsIds.actions_layout;
                                                    LinearLayout actionsLayout = view.findViewById(id);
                                                    if (actionsLayout != null) {
                                                        id = SeriesTabsIds.episode_duration;
                                                        TextView durationView = view.findViewById(id);
                                                        if (durationView != null) {
                                                            // contentLayout is passed twice, as rootView and as
                                                            // contentLayout, so both fields hold the same root.
                                                            return new EpisodeBinding(
                                                                    contentLayout,
                                                                    titleView,
                                                                    synopsisView,
                                                                    dividerView,
                                                                    thumbnailView,
                                                                    startGuideline,
                                                                    centerGuideline,
                                                                    iconView,
                                                                    endGuideline,
                                                                    contentLayout,
                                                                    topGuideline,
                                                                    badgeLayout,
                                                                    badgeIcon,
                                                                    badgeText,
                                                                    metadataLayout,
                                                                    playCta,
                                                                    progressView,
                                                                    actionsLayout,
                                                                    durationView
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
            }
        }
        // Reached only when a required lookup returned null. getResourceName turns the id into its
        // package:type/entry name, and an id unknown to the resources would throw
        // Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static EpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false the parent still supplies layout params while the root stays
        // detached. The root is attached below only when requested, and a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(LayoutResources.episode_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
