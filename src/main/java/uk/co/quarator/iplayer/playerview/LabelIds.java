/*
 * Collects three int constants for the play, pause and close labels, which callers read directly.
 */
package uk.co.quarator.iplayer.playerview;

public final class LabelIds {
    public static final int PLAY_LABEL = 2131755008;

    public static final int PAUSE_LABEL = 2131755009;

    public static final int CLOSE_LABEL = 2131755012;
}
