/*
 * Gathers the R.layout values the player view uses behind named constants, so callers refer to
 * LayoutIds rather than R directly. Each field holds an int resource id, not an inflated view.
 */
package uk.co.quarator.iplayer.playerview;

/**
 * The layouts the player view bindings inflate.
 */
public final class LayoutIds {
    public static final int PLAYER_LAYOUT = R.layout.player_layout;
    public static final int PLAYER_CONTROLS = R.layout.player_view_controls;
    public static final int PLAYER_BUTTON = R.layout.player_button;
    public static final int PLAYER_POSTER = R.layout.player_poster;
    public static final int SCRUB_BAR = R.layout.player_scrub_bar;
    public static final int EXIT_BUTTON = R.layout.player_exit_button;
    public static final int ONWARD_JOURNEY = R.layout.player_onward_journey;
    public static final int ONWARD_DETAILS = R.layout.player_onward_details;
    public static final int ONWARD_COUNTDOWN = R.layout.player_onward_countdown;
    /**
     * Reads the layout named player_settings_menu, so search by that resource name when tracing
     * where the settings menu layout is used.
     */
    public static final int playerControls2 = R.layout.player_settings_menu;
}
