/*
 * Names the R.id values the player views look up, so callers use these constants rather than R.id
 * directly. Each field is only an int id: nothing here finds or creates a view. Where a constant
 * name differs from its resource name, trace the view through the layouts by the resource name.
 */
package uk.co.quarator.iplayer.playerview;

/**
 * The view ids the player view bindings look up.
 */
public final class PlayerViewIds {
    /**
     * BACK_BUTTON, EXIT_BUTTON and CLOSE_BUTTON are three separate ids, so a lookup with one will
     * not find a view carrying another.
     */
    public static final int BACK_BUTTON = R.id.player_back_button;
    public static final int CONTENT_FRAME = R.id.player_content_frame;
    public static final int ONWARD_JOURNEY_VIEW = R.id.onward;
    public static final int CONTROLS_VIEW = R.id.controls;
    public static final int ERROR_VIEW = R.id.player_error_view;
    public static final int LOADING_SPINNER = R.id.player_loading_spinner;
    /**
     * The resource id here is parentLayout, without the player_ prefix most ids use. Renaming that
     * id in a layout stops this line from compiling.
     */
    public static final int ROOT_LAYOUT = R.id.parentLayout;
    public static final int PLAYER_GUIDELINE = R.id.player_guideline;
    /**
     * OVERLAY_FRAME reads the id named video, not one named after the constant.
     */
    public static final int OVERLAY_FRAME = R.id.video;
    public static final int CONTROLS_FRAME = R.id.player_controls_frame;
    public static final int CONTROLS_LAYOUT = R.id.player_controls_layout;
    /**
     * Shares its name with LayoutIds.EXIT_BUTTON, but this one is a view id and that one a layout
     * id. The two ints are not interchangeable.
     */
    public static final int EXIT_BUTTON = R.id.player_exit_button;
    public static final int TOP_BARRIER = R.id.player_top_barrier;
    public static final int TOP_GUIDELINE = R.id.player_top_guideline;
    public static final int REWIND_BUTTON = R.id.player_rewind_button;
    public static final int TITLE_VIEW = R.id.player_title_view;
    public static final int BOTTOM_BARRIER = R.id.player_bottom_barrier;
    public static final int BOTTOM_GUIDELINE = R.id.player_bottom_guideline;
    /**
     * Like EXIT_BUTTON, this name also exists in LayoutIds as a layout id. This one is the view id
     * to look up after inflation.
     */
    public static final int SCRUB_BAR = R.id.player_scrub_bar;
    /**
     * PLAY_PAUSE_BUTTON and PLAY_BUTTON are distinct ids.
     */
    public static final int PLAY_PAUSE_BUTTON = R.id.player_play_pause_button;
    public static final int FORWARD_BUTTON = R.id.player_forward_button;
    public static final int SETTINGS_BUTTON = R.id.player_settings_button;
    public static final int CONTROLS_OVERLAY = R.id.player_controls_overlay;
    public static final int PLAY_BUTTON = R.id.player_play_button;
    public static final int BUTTON_IMAGE = R.id.player_button_image;
    public static final int RIPPLE = R.id.player_ripple;
    public static final int POSTER_TITLE = R.id.player_poster_title;
    public static final int POSTER_IMAGE = R.id.player_poster_image;
    public static final int POSTER_SUBTITLE = R.id.player_poster_subtitle;
    public static final int POSTER_DESCRIPTION = R.id.player_poster_description;
    public static final int CURRENT_TIME_TEXT = R.id.player_current_time_text;
    public static final int SEEK_BAR = R.id.player_seek_bar;
    public static final int SCRUB_PROGRESS_TEXT = R.id.player_scrub_progress_text;
    public static final int DURATION_TEXT = R.id.player_duration_text;
    public static final int CLOSE_BUTTON = R.id.player_close_button;
    public static final int EXIT_LABEL_TEXT = R.id.player_exit_label_text;
    public static final int ONWARD_CONTAINER = R.id.player_onward_container;
    public static final int ONWARD_NEXT_BUTTON = R.id.player_onward_next_button;
    public static final int ONWARD_IMAGE = R.id.player_onward_image;
    public static final int ONWARD_TITLE = R.id.player_onward_title;
    public static final int ONWARD_OVERLAY = R.id.player_onward_overlay;
    public static final int ONWARD_NEXT_ITEM_BUTTON = R.id.player_onward_next_item_button;
    public static final int ONWARD_GUIDELINE = R.id.player_onward_guideline;
    public static final int DETAILS_TITLE = R.id.player_details_title;
    public static final int DETAILS_SUBTITLE = R.id.player_details_subtitle;
    public static final int DETAILS_SYNOPSIS = R.id.player_details_synopsis;
    public static final int DETAILS_DURATION = R.id.player_details_duration;
    public static final int COUNTDOWN_LAYOUT = R.id.player_countdown_layout;
    public static final int COUNTDOWN_TEXT = R.id.player_countdown_text;
    /**
     * From here on the ids carry the player_settings_ prefix, the same prefix as the layout behind
     * LayoutIds.playerControls2. The names firstSwitch, secondSwitch and thirdSwitch match the
     * SettingsMenuDialog binding fields that hold the subtitles, audio description and sign
     * language switches.
     */
    public static final int firstLayout = R.id.player_settings_first;
    public static final int secondLayout = R.id.player_settings_second;
    public static final int thirdLayout = R.id.player_settings_third;
    public static final int firstSwitch = R.id.player_settings_first_switch;
    public static final int secondSwitch = R.id.player_settings_second_switch;
    public static final int thirdSwitch = R.id.player_settings_third_switch;
    public static final int constraintLayout = R.id.player_settings_header;
    /**
     * closeButton and titleText match the SettingsMenuDialog binding fields of the same names. The
     * dialog dismisses itself through the first and makes the second focusable when a screen
     * reader is on.
     */
    public static final int closeButton = R.id.player_settings_close;
    public static final int titleText = R.id.player_settings_title;
}
