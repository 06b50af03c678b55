/*
 * Copies view ids from the app's R.id into int constants of this class, one field per id, each
 * named like the R field it reads. An R.id value is unique to its name across the app but not tied
 * to one layout. The same id, such as title or icon, can therefore mark views in several layouts,
 * and a lookup finds whichever view with that id lies in the tree it searches.
 */
package app.image;

import uk.co.quarator.iplayer.kids.R;

/**
 * View ids of the toolkit layouts, looked up by the app.ui.binding classes and the toolkit views.
 */
public final class SeriesTabsIds {
    public static final int A = R.id.A;
    public static final int C = R.id.C;
    public static final int J = R.id.J;
    public static final int L = R.id.L;
    public static final int M = R.id.M;
    public static final int O = R.id.O;
    public static final int S = R.id.S;
    public static final int T = R.id.T;
    public static final int U = R.id.U;
    /**
     * Each field reads its value from R.id. Renaming or removing an id in the layout XML therefore
     * breaks this class at build time, not at lookup.
     */
    public static final int actions_layout = R.id.actions_layout;
    public static final int artwork = R.id.artwork;
    public static final int badge_icon = R.id.badge_icon;
    public static final int badge_layout = R.id.badge_layout;
    public static final int badge_text = R.id.badge_text;
    public static final int c = R.id.c;
    /**
     * The card_ ids are looked up one by one. findViewById returns null for an id the inflated
     * layout does not contain, so a layout without card_live_view or card_progress_bar gives null
     * for that lookup.
     */
    public static final int card_divider = R.id.card_divider;
    public static final int card_duration = R.id.card_duration;
    public static final int card_image = R.id.card_image;
    public static final int card_live_view = R.id.card_live_view;
    public static final int card_metadata_layout = R.id.card_metadata_layout;
    public static final int card_progress_bar = R.id.card_progress_bar;
    public static final int card_status = R.id.card_status;
    public static final int card_subtitle = R.id.card_subtitle;
    public static final int card_time = R.id.card_time;
    public static final int card_title = R.id.card_title;
    public static final int d0 = R.id.d0;
    public static final int dialog_icon = R.id.dialog_icon;
    public static final int dialog_message = R.id.dialog_message;
    public static final int e0 = R.id.e0;
    public static final int end_guideline = R.id.end_guideline;
    public static final int episode_center_guideline = R.id.episode_center_guideline;
    public static final int episode_divider = R.id.episode_divider;
    public static final int episode_duration = R.id.episode_duration;
    public static final int episode_end_guideline = R.id.episode_end_guideline;
    public static final int episode_metadata_layout = R.id.episode_metadata_layout;
    public static final int episode_start_guideline = R.id.episode_start_guideline;
    public static final int episode_synopsis = R.id.episode_synopsis;
    public static final int episode_title = R.id.episode_title;
    public static final int episode_top_guideline = R.id.episode_top_guideline;
    public static final int error_view = R.id.error_view;
    public static final int f = R.id.f;
    public static final int gradientLeft = R.id.gradientLeft;
    public static final int gradientRight = R.id.gradientRight;
    public static final int h0 = R.id.h0;
    public static final int icon = R.id.icon;
    public static final int info_layout = R.id.info_layout;
    public static final int j = R.id.j;
    /**
     * live_icon, live_view and card_live_view are three separate ids. Code that looks for one
     * never finds a view that carries another.
     */
    public static final int live_icon = R.id.live_icon;
    public static final int live_icon_title = R.id.live_icon_title;
    public static final int live_view = R.id.live_view;
    public static final int logo = R.id.logo;
    public static final int overlay_layout = R.id.overlay_layout;
    public static final int play_cta = R.id.play_cta;
    public static final int primary_button = R.id.primary_button;
    /**
     * progress, progress_indicator and progress_view are also separate ids, and card_progress_bar
     * above is a fourth.
     */
    public static final int progress = R.id.progress;
    public static final int progress_indicator = R.id.progress_indicator;
    public static final int progress_view = R.id.progress_view;
    public static final int secondary_button = R.id.secondary_button;
    public static final int singleTabText = R.id.singleTabText;
    public static final int start_guideline = R.id.start_guideline;
    public static final int subtitle = R.id.subtitle;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tertiary_button = R.id.tertiary_button;
    /**
     * text, title and subtitle are generic names that several layouts can reuse. Look them up on
     * the nearest parent view so the match is the intended one.
     */
    public static final int text = R.id.text;
    public static final int thumbnail = R.id.thumbnail;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int z = R.id.z;
}
