/*
 * Gives playout code short names for view ids from the app's generated R class, all with the smp_
 * prefix, so it need not import that class. Each value is only an id: findViewById returns a view
 * only when the inflated layout declares that id.
 */
package player.resources.ui.views;

import uk.co.quarator.iplayer.kids.R;

/**
 * Ids of the views the built-in playout window looks up (res/layout/smp_*.xml).
 */
public final class ResourceId {
    public static final int topBarTitle = R.id.smp_top_bar_title;
    public static final int topBarSubtitle = R.id.smp_top_bar_subtitle;
    public static final int turnSubtitlesOnButton = R.id.smp_turn_subtitles_on_button;
    public static final int turnSubtitlesOffButton = R.id.smp_turn_subtitles_off_button;
    /**
     * The container, play and pause ids are three distinct ids, so a lookup of one never returns
     * the others.
     */
    public static final int playPauseButtonContainer = R.id.smp_play_pause_button_container;
    public static final int playButton = R.id.smp_play_button;
    public static final int pauseButton = R.id.smp_pause_button;
    public static final int stopButton = R.id.smp_stop_button;
    public static final int seekBar = R.id.smp_seek_bar;
    public static final int volumeButton = R.id.smp_volume_button;
    public static final int duration = R.id.smp_duration;
    public static final int position = R.id.smp_position;
    public static final int elapsedDivider = R.id.smp_elapsed_divider;
    public static final int simulcastTimeIndicator = R.id.smp_simulcast_time_indicator;
    public static final int liveIndicator = R.id.smp_live_indicator;
    public static final int seekBarLabel = R.id.smp_seek_bar_label;
    public static final int timeIndicator = R.id.smp_time_indicator;
    /**
     * This has the same field name as ResourceLayout.subtitlesButton, but it is a view id, not a
     * layout. Mixing the two up still compiles, because both are int.
     */
    public static final int subtitlesButton = R.id.smp_subtitles_button;
    public static final int seekBarProgressIndicator = R.id.smp_seek_bar_progress_indicator;
    public static final int exitFullScreenButton = R.id.smp_exit_full_screen_button;
    public static final int enterFullScreenButton = R.id.smp_enter_full_screen_button;
    public static final int enterFullScreenContainer = R.id.smp_enter_full_screen_container;
    public static final int exitFullScreenContainer = R.id.smp_exit_full_screen_container;
}
