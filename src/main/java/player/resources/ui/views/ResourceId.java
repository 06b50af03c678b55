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
}
