package player.resources.ui.views;

import uk.co.quarator.iplayer.kids.R;

/**
 * Styleable attribute sets of the built-in playout window's views and the indexes of their attributes.
 */
public final class ResourceStyleable {
    public static final int[] subtitlesButton = R.styleable.SubtitlesButton;
    public static final int subtitlesButtonTurnOffLabel = R.styleable.SubtitlesButton_turnOffLabel;
    public static final int subtitlesButtonTurnOnLabel = R.styleable.SubtitlesButton_turnOnLabel;
}
