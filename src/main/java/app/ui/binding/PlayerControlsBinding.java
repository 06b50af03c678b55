/*
 * Binds the player controls layout into thirteen public view fields plus a private root. inflate
 * creates the layout detached, adds it to the parent only when asked and binds the new root. bind
 * gathers six views that may be absent without checks and requires seven others in a fixed order,
 * throwing a NullPointerException that names the first one missing. The root must be a
 * ConstraintLayout, and it is cast only once every required view is found.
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
import uk.co.quarator.iplayer.ui.toolkit.atoms.TertiaryButton;
import uk.co.quarator.iplayer.ui.toolkit.components.liveview.LiveView;
import uk.co.quarator.iplayer.ui.toolkit.components.playcta.PlayCtaView;

public final class PlayerControlsBinding {
    private final ConstraintLayout rootView;
    /**
     * May be null. It uses the artwork id, which EpisodeBinding requires for its thumbnail.
     */
    public final ImageView posterView;
    public final ImageView logoView;
    public final ImageView iconView;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    /**
     * Required, and looked up through the id variable, unlike posterView, which is optional.
     */
    public final ImageView thumbnailView;
    public final LiveView liveView;
    /**
     * May be null; bind looks it up between the live view and play CTA checks without a null test.
     */
    public final LinearLayout infoLayout;
    public final PlayCtaView playCta;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TertiaryButton tertiaryButton;

    private PlayerControlsBinding(
            ConstraintLayout rootView,
            ImageView posterView,
            ImageView logoView,
            ImageView iconView,
            Guideline startGuideline,
            Guideline endGuideline,
            ImageView thumbnailView,
            LiveView liveView,
            LinearLayout infoLayout,
            PlayCtaView playCta,
            TextView titleView,
            TextView subtitleView,
            TextView timeView,
            TertiaryButton tertiaryButton
    ) {
        this.rootView = rootView;
        this.posterView = posterView;
        this.logoView = logoView;
        this.iconView = iconView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.thumbnailView = thumbnailView;
        this.liveView = liveView;
        this.infoLayout = infoLayout;
        this.playCta = playCta;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.tertiaryButton = tertiaryButton;
    }

    /**
     * Only the required lookups assign id before searching, so when a check fails id names exactly
     * that view, and the optional lookups can never be reported. For example, with thumbnail, live
     * view, play CTA and title found but subtitle absent, id was set to SeriesTabsIds.subtitle
     * just before the failed lookup, so the exception reads Missing required view with ID:
     * followed by the subtitle's resource name.
     */
    public static PlayerControlsBinding bind(View view) {
        // Optional views: absent in some layout variants
        ImageView posterView = view.findViewById(SeriesTabsIds.artwork);
        ImageView logoView = view.findViewById(SeriesTabsIds.logo);
        ImageView iconView = view.findViewById(SeriesTabsIds.icon);
        Guideline startGuideline = view.findViewById(SeriesTabsIds.start_guideline);
        Guideline endGuideline = view.findViewById(SeriesTabsIds.end_guideline);
        int id = SeriesTabsIds.thumbnail;
        ImageView thumbnailView = view.findViewById(id);
        if (thumbnailView != null) {
            id = SeriesTabsIds.live_view;
            LiveView liveView = view.findViewById(id);
            if (liveView != null) {
                // Not assigned to id, so if info_layout is absent bind carries on with null rather
                // than throwing.
                LinearLayout infoLayout = view.findViewById(SeriesTabsIds.info_layout);
                id = SeriesTabsIds.play_cta;
                PlayCtaView playCta = view.findViewById(id);
                if (playCta != null) {
                    id = SeriesTabsIds.title;
                    TextView titleView = view.findViewById(id);
                    if (titleView != null) {
                        id = SeriesTabsIds.subtitle;
                        TextView subtitleView = view.findViewById(id);
                        if (subtitleView != null) {
                            id = SeriesTabsIds.time;
                            TextView timeView = view.findViewById(id);
                            if (timeView != null) {
                                id = SeriesTabsIds.tertiary_button;
                                TertiaryButton tertiaryButton = view.findViewById(id);
                                if (tertiaryButton != null) {
                                    // The optional fields may arrive as null here, so callers must
                                    // check posterView, logoView, iconView, both guidelines and
                                    // infoLayout before use.
                                    return new PlayerControlsBinding(
                                            (ConstraintLayout) view,
                                            posterView,
                                            logoView,
                                            iconView,
                                            startGuideline,
                                            endGuideline,
                                            thumbnailView,
                                            liveView,
                                            infoLayout,
                                            playCta,
                                            titleView,
                                            subtitleView,
                                            timeView,
                                            tertiaryButton
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent still supplies layout params to the detached root. With attachToParent true
        // the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(LayoutResources.player_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
