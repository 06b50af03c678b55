/*
 * Names three layout ids from the app's R class; these are layouts to inflate, not view ids.
 */
package player.resources.ui.views;

import uk.co.quarator.iplayer.kids.R;

/**
 * Layouts of the built-in playout window.
 */
public final class ResourceLayout {
    public static final int topBar = R.layout.smp_top_bar;
    public static final int subtitlesButton = R.layout.smp_subtitles_button;
    public static final int transportControls = R.layout.smp_transport_controls;
}
