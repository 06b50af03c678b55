/*
 * Copies layout resource ids from the app's R class into int constants. Code in this package can
 * then inflate the toolkit layouts through these field names.
 */
package app.image;

import uk.co.quarator.iplayer.kids.R;

/**
 * Layouts of the toolkit views and their bindings.
 */
public final class LayoutResources {
    /**
     * Field names mix camelCase, snake_case and single letters, and they don't always echo the
     * layout name. Look a layout up by the R name on the right.
     */
    public static final int customTab = R.layout.custom_tab;
    public static final int dialog_actions = R.layout.dialog_actions;
    public static final int episodeItem = R.layout.section_episode_item;
    public static final int episode_item = R.layout.episode_item;
    public static final int error_progress = R.layout.error_progress;
    public static final int k = R.layout.lottie_view;
    public static final int l = R.layout.image_row;
    public static final int live_icon_badge = R.layout.live_icon_badge;
    public static final int loadingItemLayout = R.layout.loading_item_layout;
    public static final int loadingRetryItemLayout = R.layout.loading_retry_item_layout;
    public static final int loading_error = R.layout.loading_error;
    public static final int m = R.layout.constraint_image;
    public static final int n = R.layout.button_group;
    public static final int p = R.layout.external_link;
    public static final int player_controls = R.layout.player_controls;
    public static final int program_card = R.layout.program_card;
    /**
     * promoItem and episodeItem both point at section_ layouts, while episode_item is a different
     * layout. The two episode fields are not interchangeable.
     */
    public static final int promoItem = R.layout.section_promo_item;
    public static final int s = R.layout.linear_text;
    public static final int seriesTabsView = R.layout.series_tabs_view;
}
